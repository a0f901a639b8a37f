/*
 * Carries the five arguments of the thermostat-scheduling screen in a key-to-value map: three
 * non-null strings (deviceIds, title, deviceType) and two booleans (needUpdateToApi, synchronous).
 * fromBundle reads and validates them from an Android Bundle, throwing IllegalArgumentException on
 * a missing key or a null string. toBundle writes them back under the same keys, so a round trip
 * yields an equal object. The nested Builder fills its own map, either from an existing instance
 * or from all five values, and build copies that map into a new instance. equals, hashCode and
 * toString all read through the getters, so they agree on which values count.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScheduleThermostatFragmentArgs implements NavArgs {
	/**
	 * Holds each argument under its Bundle key, with the two booleans boxed; every path that
	 * creates an instance leaves all five keys present, which the boolean getters rely on when
	 * they unbox.
	 */
	@NonNull
	private final HashMap           arguments = new HashMap();

	/**
	 * Used only by fromBundle, which fills the map itself.
	 */
	private ScheduleThermostatFragmentArgs() {
	}

	/**
	 * Used by Builder.build; the entries are copied into this instance's own map, so later setter
	 * calls on the same builder do not change an instance already built.
	 */
	private ScheduleThermostatFragmentArgs(@NonNull HashMap argumentsMap) {
		this.arguments.putAll( argumentsMap );
	}

	/**
	 * Reads the five arguments in a fixed order and stops at the first problem: a missing key or a
	 * null string throws IllegalArgumentException naming that argument, so a bundle lacking both
	 * title and deviceType reports only title.
	 */
	@NonNull
	@SuppressWarnings ("unchecked")
	public static ScheduleThermostatFragmentArgs fromBundle(@NonNull Bundle bundle) {
		ScheduleThermostatFragmentArgs __result = new ScheduleThermostatFragmentArgs();
		// Set before the first read, so any class-typed contents the bundle unpacks resolve
		// against this class's loader.
		bundle.setClassLoader( ScheduleThermostatFragmentArgs.class.getClassLoader() );
		if (bundle.containsKey( "deviceIds" )) {
			String deviceIds;
			deviceIds = bundle.getString( "deviceIds" );
			// containsKey is true even when the stored value is null, so a present but null string
			// is caught here instead of being stored.
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			__result.arguments.put( "deviceIds", deviceIds );
		} else {
			throw new IllegalArgumentException( "Required argument \"deviceIds\" is missing and does not have an android:defaultValue" );
		}
		if (bundle.containsKey( "title" )) {
			String title;
			title = bundle.getString( "title" );
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			__result.arguments.put( "title", title );
		} else {
			throw new IllegalArgumentException( "Required argument \"title\" is missing and does not have an android:defaultValue" );
		}
		if (bundle.containsKey( "needUpdateToApi" )) {
			// Only presence is checked for the booleans; getBoolean returns false when the stored
			// value is not a boolean, so such a value is read as false rather than failing.
			boolean needUpdateToApi = bundle.getBoolean( "needUpdateToApi" );
			__result.arguments.put( "needUpdateToApi", needUpdateToApi );
		} else {
			throw new IllegalArgumentException( "Required argument \"needUpdateToApi\" is missing and does not have an android:defaultValue" );
		}
		if (bundle.containsKey( "deviceType" )) {
			String deviceType;
			deviceType = bundle.getString( "deviceType" );
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			__result.arguments.put( "deviceType", deviceType );
		} else {
			throw new IllegalArgumentException( "Required argument \"deviceType\" is missing and does not have an android:defaultValue" );
		}
		if (bundle.containsKey( "synchronous" )) {
			boolean synchronous = bundle.getBoolean( "synchronous" );
			__result.arguments.put( "synchronous", synchronous );
		} else {
			throw new IllegalArgumentException( "Required argument \"synchronous\" is missing and does not have an android:defaultValue" );
		}
		return __result;
	}

	/**
	 * Non-null for any instance from fromBundle or Builder.build, since both require this key with
	 * a non-null string.
	 */
	@SuppressWarnings ("unchecked")
	@NonNull
	public String getDeviceIds() {
		return (String) arguments.get( "deviceIds" );
	}

	@SuppressWarnings ("unchecked")
	@NonNull
	public String getTitle() {
		return (String) arguments.get( "title" );
	}

	/**
	 * Unboxes the stored Boolean, which relies on the key being present; every construction path
	 * guarantees that.
	 */
	@SuppressWarnings ("unchecked")
	public boolean getNeedUpdateToApi() {
		return (boolean) arguments.get( "needUpdateToApi" );
	}

	@SuppressWarnings ("unchecked")
	@NonNull
	public String getDeviceType() {
		return (String) arguments.get( "deviceType" );
	}

	@SuppressWarnings ("unchecked")
	public boolean getSynchronous() {
		return (boolean) arguments.get( "synchronous" );
	}

	/**
	 * Writes each present argument under the same key fromBundle reads, so
	 * fromBundle(args.toBundle()) equals args.
	 */
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey( "deviceIds" )) {
			String deviceIds = (String) arguments.get( "deviceIds" );
			__result.putString( "deviceIds", deviceIds );
		}
		if (arguments.containsKey( "title" )) {
			String title = (String) arguments.get( "title" );
			__result.putString( "title", title );
		}
		if (arguments.containsKey( "needUpdateToApi" )) {
			boolean needUpdateToApi = (boolean) arguments.get( "needUpdateToApi" );
			__result.putBoolean( "needUpdateToApi", needUpdateToApi );
		}
		if (arguments.containsKey( "deviceType" )) {
			String deviceType = (String) arguments.get( "deviceType" );
			__result.putString( "deviceType", deviceType );
		}
		if (arguments.containsKey( "synchronous" )) {
			boolean synchronous = (boolean) arguments.get( "synchronous" );
			__result.putBoolean( "synchronous", synchronous );
		}
		return __result;
	}

	/**
	 * Two instances are equal when, for each argument, both have or both lack the key and the
	 * values match; strings are compared with equals and booleans with ==.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		ScheduleThermostatFragmentArgs that = (ScheduleThermostatFragmentArgs) object;
		// Presence is compared before value, so an instance lacking a key differs from one holding
		// it, even where both getters would return null.
		if (arguments.containsKey( "deviceIds" ) != that.arguments.containsKey( "deviceIds" )) {
			return false;
		}
		if (getDeviceIds() != null ? !getDeviceIds().equals( that.getDeviceIds() ) : that.getDeviceIds() != null) {
			return false;
		}
		if (arguments.containsKey( "title" ) != that.arguments.containsKey( "title" )) {
			return false;
		}
		if (getTitle() != null ? !getTitle().equals( that.getTitle() ) : that.getTitle() != null) {
			return false;
		}
		if (arguments.containsKey( "needUpdateToApi" ) != that.arguments.containsKey( "needUpdateToApi" )) {
			return false;
		}
		if (getNeedUpdateToApi() != that.getNeedUpdateToApi()) {
			return false;
		}
		if (arguments.containsKey( "deviceType" ) != that.arguments.containsKey( "deviceType" )) {
			return false;
		}
		if (getDeviceType() != null ? !getDeviceType().equals( that.getDeviceType() ) : that.getDeviceType() != null) {
			return false;
		}
		if (arguments.containsKey( "synchronous" ) != that.arguments.containsKey( "synchronous" )) {
			return false;
		}
		if (getSynchronous() != that.getSynchronous()) {
			return false;
		}
		return true;
	}

	/**
	 * Starts at 1 and, for each argument in getter order, multiplies the running value by 31
	 * before adding the next term. A string adds its hash (0 for null), and a boolean adds 1 for
	 * true or 0 for false. For example, if the running value after deviceType is r, synchronous
	 * true gives 31*r + 1.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (getDeviceIds() != null ? getDeviceIds().hashCode() : 0);
		result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
		result = 31 * result + (getNeedUpdateToApi() ? 1 : 0);
		result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
		result = 31 * result + (getSynchronous() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ScheduleThermostatFragmentArgs{" +
				"deviceIds=" + getDeviceIds() +
				", title=" + getTitle() +
				", needUpdateToApi=" + getNeedUpdateToApi() +
				", deviceType=" + getDeviceType() +
				", synchronous=" + getSynchronous() +
				"}";
	}

	/**
	 * Mutable builder over its own map; setters return the builder for chaining, and each build
	 * call produces an independent instance.
	 */
	public static class Builder {
		@NonNull
		private final HashMap           arguments = new HashMap();

		/**
		 * Copies the entries of an existing instance so the builder can change some arguments and
		 * keep the rest.
		 */
		public Builder(ScheduleThermostatFragmentArgs original) {
			arguments.putAll( original.arguments );
		}

		/**
		 * Stores all five arguments, throwing IllegalArgumentException at the first null string in
		 * parameter order.
		 */
		public Builder(@NonNull String deviceIds, @NonNull String title, boolean needUpdateToApi, @NonNull String deviceType, boolean synchronous) {
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceIds", deviceIds );
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "title", title );
			this.arguments.put( "needUpdateToApi", needUpdateToApi );
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceType", deviceType );
			this.arguments.put( "synchronous", synchronous );
		}

		@NonNull
		public ScheduleThermostatFragmentArgs build() {
			ScheduleThermostatFragmentArgs result = new ScheduleThermostatFragmentArgs( arguments );
			return result;
		}

		/**
		 * The string setters reject null with IllegalArgumentException, keeping the same non-null
		 * rule that fromBundle enforces; the boolean setters need no check.
		 */
		@NonNull
		public Builder setDeviceIds(@NonNull String deviceIds) {
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceIds", deviceIds );
			return this;
		}

		@NonNull
		public Builder setTitle(@NonNull String title) {
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "title", title );
			return this;
		}

		@NonNull
		public Builder setNeedUpdateToApi(boolean needUpdateToApi) {
			this.arguments.put( "needUpdateToApi", needUpdateToApi );
			return this;
		}

		@NonNull
		public Builder setDeviceType(@NonNull String deviceType) {
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceType", deviceType );
			return this;
		}

		@NonNull
		public Builder setSynchronous(boolean synchronous) {
			this.arguments.put( "synchronous", synchronous );
			return this;
		}

		/**
		 * Builder getters read the builder's current map, so they reflect setter calls made since
		 * construction.
		 */
		@SuppressWarnings ("unchecked")
		@Nullable
		public String getDeviceIds() {
			return (String) arguments.get( "deviceIds" );
		}

		@SuppressWarnings ("unchecked")
		@Nullable
		public String getTitle() {
			return (String) arguments.get( "title" );
		}

		@SuppressWarnings ("unchecked")
		public boolean getNeedUpdateToApi() {
			return (boolean) arguments.get( "needUpdateToApi" );
		}

		@SuppressWarnings ("unchecked")
		@Nullable
		public String getDeviceType() {
			return (String) arguments.get( "deviceType" );
		}

		@SuppressWarnings ("unchecked")
		public boolean getSynchronous() {
			return (boolean) arguments.get( "synchronous" );
		}
	}
}
