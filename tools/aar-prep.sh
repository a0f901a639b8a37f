#!/bin/bash
# aar-prep.sh BASEDIR TARGETDIR APP_PACKAGE [EXTRA_R_PACKAGES a:b:c]  (e.g. by.melvono.blemodule:by.melvono.nativeandroid)
# Runs in generate-sources after maven-dependency-plugin copied every AAR to TARGET/aar/files.
#  1. unzips each AAR and unpacks its classes.jar (+ libs/*.jar) into TARGET/classes, the build's own
#     output directory, which kotlinc, javac and surefire all have on their class path
#  2. runs Debian's aapt over the app's res + every AAR's res: R.java for the app package and for
#     every AAR package (--extra-packages) into TARGET/generated-sources/r, and a resources apk
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  4. copies src/main/java, less the files and folders that leave-out.txt names, to TARGET/main-src
#  5. writes BuildConfig for the app package, as an Android build does
set -euo pipefail
BASE=$1; T=$2; PKG=$3; APP_EXTRA=${4:-}
A=$T/aar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null || { echo "aar-prep: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aar-prep: $FRAMEWORK missing" >&2; exit 1; }

rm -rf "$A/x"; mkdir -p "$A/x" "$T/classes" "$T/generated-sources/r"
RES_ARGS=(); PKGS=()
for aar in "$A"/files/*.aar; do
  n=$(basename "$aar" .aar); d=$A/x/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' || true  # exit 1 = warning (e.g. empty classes.jar)
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done

EXTRA=$( (printf '%s\n' "${PKGS[@]}"; tr ':' '\n' <<<"$APP_EXTRA") | grep -v '^$' | grep -vx "$PKG" | sort -u | paste -sd: -)
MANIFEST=$BASE/src/main/AndroidManifest.xml
# aapt2 (same Debian package as aapt): compile each res dir to flat files, then link.
# Libraries go in as overlays (-R) first, the app's res last, so the app wins on conflicts.
rm -rf "$A/flat" "$T/generated-sources/r"; mkdir -p "$A/flat" "$T/generated-sources/r"
LINK=()
for r in "${RES_ARGS[@]}"; do
  [ "$r" = "-S" ] && continue
  z=$A/flat/$(basename "$(dirname "$r")").zip
  aapt2 compile --dir "$r" -o "$z"
  LINK+=(-R "$z")
done
if [ -d "$BASE/src/main/res" ]; then aapt2 compile --dir "$BASE/src/main/res" -o "$A/flat/_app.zip"; LINK+=(-R "$A/flat/_app.zip"); fi
if [ -d "$BASE/src/main/assets" ]; then LINK+=(-A "$BASE/src/main/assets"); fi
aapt2 link -o "$A/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" \
  --java "$T/generated-sources/r" --extra-packages "$EXTRA" --auto-add-overlay "${LINK[@]}"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
EOF
echo "aar-prep: $(ls "$A"/files/*.aar | wc -l) AARs, $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) packages, R in $T/generated-sources/r"

# 4. the sources the build compiles: all of src/main/java but what leave-out.txt names
#    (one path a line, relative to src/main/java; a path ending in / is a folder; # starts a comment)
rm -rf "$T/main-src"; mkdir -p "$T/main-src"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
sed 's/#.*//; s/[[:space:]]*$//; /^$/d' "$BASE/leave-out.txt" > "$T/leave-out.clean"
awk 'NR==FNR { if ($0 ~ /\/$/) dirs[$0]=1; else files[$0]=1; next }
     { out = ($0 in files); for (d in dirs) if (index($0, d) == 1) out = 1; if (!out) print }' \
  "$T/leave-out.clean" "$T/all-sources.txt" > "$T/built-sources.txt"
while read -r f; do mkdir -p "$T/main-src/$(dirname "$f")"; cp "$BASE/src/main/java/$f" "$T/main-src/$f"; done < "$T/built-sources.txt"
echo "aar-prep: $(wc -l < "$T/built-sources.txt") of $(wc -l < "$T/all-sources.txt") source files in the build"

# 5. BuildConfig: the one field the code reads; true, so the rows it guards are reachable
mkdir -p "$T/generated-sources/r/${PKG//.//}"
cat > "$T/generated-sources/r/${PKG//.//}/BuildConfig.java" <<EOF
package $PKG;

public final class BuildConfig {
  public static final boolean SHOULD_BE_BY_PATENT = true;
}
EOF
