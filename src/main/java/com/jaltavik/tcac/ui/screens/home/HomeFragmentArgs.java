/*
 * Holds the home screen's incoming arguments, an optional IS_TEST_RUN boolean, in a key-to-value
 * map. fromBundle reads the flag from the bundle built by an action such as the one in
 * AdvancedPasswordFragmentDirections, and toBundle writes it back. Builder creates a new instance
 * or copies an existing one. A built instance has no setters, and an absent key means the flag was
 * never supplied.
 */
package com.jaltavik.tcac.ui.screens.home;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HomeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private HomeFragmentArgs() {
  }

  private HomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static HomeFragmentArgs fromBundle(Bundle bundle) {
    HomeFragmentArgs __result = new HomeFragmentArgs();
    // The class loader is set before any read, so values needing unparceling resolve against this
    // app's classes.
    bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
    // A missing key is accepted. The map entry stays absent rather than defaulting to false.
    if (bundle.containsKey("IS_TEST_RUN")) {
      boolean ISTESTRUN = bundle.getBoolean("IS_TEST_RUN");
      __result.arguments.put("IS_TEST_RUN", ISTESTRUN);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getISTESTRUN() {
    // Unboxes the stored value. When the flag was never supplied, the map yields null and the
    // unboxing throws NullPointerException.
    return (boolean) arguments.get("IS_TEST_RUN");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("IS_TEST_RUN")) {
      boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
      __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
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
    HomeFragmentArgs that = (HomeFragmentArgs) object;
    if (arguments.containsKey("IS_TEST_RUN") != that.arguments.containsKey("IS_TEST_RUN")) {
      return false;
    }
    // The value is compared only when the key is present, which avoids the null unboxing in
    // getISTESTRUN.
    if (arguments.containsKey("IS_TEST_RUN") && getISTESTRUN() != that.getISTESTRUN()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the flag true: 31*1 + 1 = 32; with it false or unset the result is 31.
    result = 31 * result + (arguments.containsKey("IS_TEST_RUN") && getISTESTRUN() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Reads the map directly, so an unset flag prints as null instead of throwing.
    return "HomeFragmentArgs{"
        + "ISTESTRUN=" + arguments.get("IS_TEST_RUN")
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Copies the original's entries, so setters on this builder leave the original unchanged.
     */
    public Builder(HomeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public HomeFragmentArgs build() {
      // The private constructor copies the builder's map, so later builder changes do not reach
      // args already built.
      HomeFragmentArgs result = new HomeFragmentArgs(arguments);
      return result;
    }

    public Builder setISTESTRUN(boolean ISTESTRUN) {
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getISTESTRUN() {
      // Throws NullPointerException on unboxing null when setISTESTRUN has not been called.
      return (boolean) arguments.get("IS_TEST_RUN");
    }
  }
}
