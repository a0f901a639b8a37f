/*
 * Holds and validates the rename screen's required customSceneName argument. fromBundle is the
 * entry from an incoming bundle and throws when the key is absent or its value null. The Builder
 * is another way in that also demands a name, given directly or copied from existing args.
 * toBundle writes the name back under the same key, matching the bundle made by the rename action
 * in CustomScenesFragmentDirections.
 */
package com.jaltavik.tcac.ui.screens.home.customscene;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RenameCustomSceneFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private RenameCustomSceneFragmentArgs() {
  }

  private RenameCustomSceneFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RenameCustomSceneFragmentArgs fromBundle(Bundle bundle) {
    RenameCustomSceneFragmentArgs __result = new RenameCustomSceneFragmentArgs();
    // Set before reading, so any value needing unparceling uses this app's class loader.
    bundle.setClassLoader(RenameCustomSceneFragmentArgs.class.getClassLoader());
    // There are two failures. A missing key throws the required-argument exception. A present key
    // whose getString result is null, because the stored value is null or not a String, throws the
    // non-null exception.
    if (bundle.containsKey("customSceneName")) {
      String customSceneName;
      customSceneName = bundle.getString("customSceneName");
      if (customSceneName == null) {
        throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("customSceneName", customSceneName);
    }
    else {
      throw new IllegalArgumentException("Required argument \"customSceneName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCustomSceneName() {
    // Instances from fromBundle or either Builder constructor always hold a name, so this returns
    // non-null for them.
    return (String) arguments.get("customSceneName");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is always present for validated instances, so the name is always written.
    if (arguments.containsKey("customSceneName")) {
      String customSceneName = (String) arguments.get("customSceneName");
      __result.putString("customSceneName", customSceneName);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RenameCustomSceneFragmentArgs that = (RenameCustomSceneFragmentArgs) object;
    if (arguments.containsKey("customSceneName") != that.arguments.containsKey("customSceneName")) {
      return false;
    }
    // The null-safe comparison keeps equals from throwing. With validated instances both names are
    // non-null and compared with String.equals.
    if (getCustomSceneName() != null ? !getCustomSceneName().equals(that.getCustomSceneName()) : that.getCustomSceneName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For the name "a" the result is 31*1+97 = 128.
    result = 31 * result + (getCustomSceneName() != null ? getCustomSceneName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RenameCustomSceneFragmentArgs{"
        + "customSceneName=" + getCustomSceneName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of args already validated, so the builder starts with a name.
     */
    public Builder(RenameCustomSceneFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String customSceneName) {
      if (customSceneName == null) {
        throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("customSceneName", customSceneName);
    }

    public RenameCustomSceneFragmentArgs build() {
      // The private constructor copies the map, so setters called after build do not change the
      // result.
      RenameCustomSceneFragmentArgs result = new RenameCustomSceneFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the name. Null throws IllegalArgumentException and keeps the old value.
     */
    public Builder setCustomSceneName(String customSceneName) {
      if (customSceneName == null) {
        throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("customSceneName", customSceneName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getCustomSceneName() {
      return (String) arguments.get("customSceneName");
    }
  }
}
