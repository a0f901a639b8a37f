/*
 * Supplies navigation targets from the thermostat-scheduling screen. Two static factories each
 * return an action object carrying deviceIds, title, an optional ScheduleTime weekData, a localId
 * and deviceType. The seven anywhereTo methods return the app-wide directions from
 * AppNavigationDirections unchanged. Each action object implements NavDirections, so a
 * NavController reads its action id from an R.id resource and its arguments from the Bundle that
 * getArguments builds out of an internal key-to-value map. Setters change that map and return the
 * same object, so they can be chained before navigating.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.ScheduleTime;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serves only as a holder of static factories; the private constructor prevents instances.
 */
public class ScheduleThermostatFragmentDirections {
	private ScheduleThermostatFragmentDirections() {
	}

	/**
	 * Does no validation itself; the action constructor rejects a null deviceIds, title or
	 * deviceType with IllegalArgumentException, while weekData may be null.
	 */
	@NonNull
	public static ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment actionSchedueThermostatFragmentToScheduleAdjustThermostatFragment(@NonNull String deviceIds, @NonNull String title, @Nullable ScheduleTime weekData, long localId, @NonNull String deviceType) {
		return new ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment( deviceIds, title, weekData, localId, deviceType );
	}

	/**
	 * Takes the same arguments and applies the same checks as the factory above, but the returned
	 * action reports the week-and-day choice action id.
	 */
	@NonNull
	public static ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 actionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2(@NonNull String deviceIds, @NonNull String title, @Nullable ScheduleTime weekData, long localId, @NonNull String deviceType) {
		return new ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2( deviceIds, title, weekData, localId, deviceType );
	}

	/**
	 * Delegates to the shared directions so this screen exposes the same app-wide targets; the
	 * returned object comes from AppNavigationDirections.
	 */
	@NonNull
	public static NavDirections anywhereToAbout() {
		return AppNavigationDirections.anywhereToAbout();
	}

	@NonNull
	public static NavDirections anywhereToCustomSupport() {
		return AppNavigationDirections.anywhereToCustomSupport();
	}

	@NonNull
	public static NavDirections anywhereToAdvancedSettingsInstaller() {
		return AppNavigationDirections.anywhereToAdvancedSettingsInstaller();
	}

	@NonNull
	public static NavDirections anywhereToLicense() {
		return AppNavigationDirections.anywhereToLicense();
	}

	@NonNull
	public static NavDirections anywhereToAdvancedSettingWifiFragment() {
		return AppNavigationDirections.anywhereToAdvancedSettingWifiFragment();
	}

	@NonNull
	public static NavDirections anywhereToSettingDeviceFragment() {
		return AppNavigationDirections.anywhereToSettingDeviceFragment();
	}

	@NonNull
	public static NavDirections anywhereToInviteNewScanFragment() {
		return AppNavigationDirections.anywhereToInviteNewScanFragment();
	}

	/**
	 * Each instance holds its own map, so a setter call on one action does not affect another
	 * returned by a separate factory call.
	 */
	public static class ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment implements NavDirections {
		@NonNull
		private final HashMap arguments = new HashMap();

		/**
		 * Private, so instances come only from the static factory; the null checks run in
		 * parameter order, and the first failure throws before the remaining keys are stored.
		 */
		private ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment(@NonNull String deviceIds, @NonNull String title, @Nullable ScheduleTime weekData, long localId, @NonNull String deviceType) {
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceIds", deviceIds );
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "title", title );
			// Stored even when null, so the key is present and getArguments writes an explicit
			// null entry for it.
			this.arguments.put( "weekData", weekData );
			// Autoboxed to Long; getLocalId unboxes it, relying on this key always being set here.
			this.arguments.put( "localId", localId );
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceType", deviceType );
		}

		@NonNull
		public ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment setDeviceIds(@NonNull String deviceIds) {
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceIds", deviceIds );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment setTitle(@NonNull String title) {
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "title", title );
			return this;
		}

		/**
		 * Accepts null, replacing any earlier value with an explicit null entry rather than
		 * removing the key.
		 */
		@NonNull
		public ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment setWeekData(@Nullable ScheduleTime weekData) {
			this.arguments.put( "weekData", weekData );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment setLocalId(long localId) {
			this.arguments.put( "localId", localId );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment setDeviceType(@NonNull String deviceType) {
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceType", deviceType );
			return this;
		}

		/**
		 * Builds a new Bundle from the current map on every call, so setter calls made after an
		 * earlier call show up in the next one.
		 */
		@Override
		@NonNull
		@SuppressWarnings ("unchecked")
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (arguments.containsKey( "deviceIds" )) {
				String deviceIds = (String) arguments.get( "deviceIds" );
				__result.putString( "deviceIds", deviceIds );
			}
			if (arguments.containsKey( "title" )) {
				String title = (String) arguments.get( "title" );
				__result.putString( "title", title );
			}
			if (arguments.containsKey( "weekData" )) {
				ScheduleTime weekData = (ScheduleTime) arguments.get( "weekData" );
				// The branch depends on whether the ScheduleTime class implements Parcelable, not
				// on the value itself; a null value always takes this branch, because casting null
				// succeeds for any type.
				if (Parcelable.class.isAssignableFrom( ScheduleTime.class ) || weekData == null) {
					__result.putParcelable( "weekData", (Parcelable) Parcelable.class.cast( weekData ) );
				} else if (Serializable.class.isAssignableFrom( ScheduleTime.class )) {
					__result.putSerializable( "weekData", (Serializable) Serializable.class.cast( weekData ) );
				} else {
					// Reached only for a non-null value whose class is neither Parcelable nor
					// Serializable.
					throw new UnsupportedOperationException( ScheduleTime.class.getName() + " must implement Parcelable or Serializable or must be an Enum." );
				}
			}
			// The constructor always stores localId, so this branch always runs; putLong keeps the
			// full 64-bit value.
			if (arguments.containsKey( "localId" )) {
				long localId = (long) arguments.get( "localId" );
				__result.putLong( "localId", localId );
			}
			if (arguments.containsKey( "deviceType" )) {
				String deviceType = (String) arguments.get( "deviceType" );
				__result.putString( "deviceType", deviceType );
			}
			return __result;
		}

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
		@Nullable
		public ScheduleTime getWeekData() {
			return (ScheduleTime) arguments.get( "weekData" );
		}

		/**
		 * Unboxes the stored Long; the constructor always stores the key, so the value is present.
		 */
		@SuppressWarnings ("unchecked")
		public long getLocalId() {
			return (long) arguments.get( "localId" );
		}

		@SuppressWarnings ("unchecked")
		@Nullable
		public String getDeviceType() {
			return (String) arguments.get( "deviceType" );
		}

		/**
		 * The id of the navigation-graph action that NavController follows when given this object.
		 */
		@Override
		public int getActionId() {
			return R.id.action_schedueThermostatFragment_to_scheduleAdjustThermostatFragment;
		}

		/**
		 * Equal when the other object is this exact class, every argument matches in presence and
		 * value, and the action ids match. ScheduleTime is compared through its own equals and
		 * localId with ==.
		 */
		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment that = (ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment) object;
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
			if (arguments.containsKey( "weekData" ) != that.arguments.containsKey( "weekData" )) {
				return false;
			}
			if (getWeekData() != null ? !getWeekData().equals( that.getWeekData() ) : that.getWeekData() != null) {
				return false;
			}
			if (arguments.containsKey( "localId" ) != that.arguments.containsKey( "localId" )) {
				return false;
			}
			if (getLocalId() != that.getLocalId()) {
				return false;
			}
			if (arguments.containsKey( "deviceType" ) != that.arguments.containsKey( "deviceType" )) {
				return false;
			}
			if (getDeviceType() != null ? !getDeviceType().equals( that.getDeviceType() ) : that.getDeviceType() != null) {
				return false;
			}
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		/**
		 * Combines the five arguments and the action id with the multiply-by-31 scheme, using the
		 * same values equals compares, so equal actions hash alike.
		 */
		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getDeviceIds() != null ? getDeviceIds().hashCode() : 0);
			result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
			result = 31 * result + (getWeekData() != null ? getWeekData().hashCode() : 0);
			// Folds the 64-bit localId into 32 bits by XORing its high half into its low half; for
			// localId 5 the term is 5, and for 4294967297 (2^32 + 1) it is 1 ^ 1 = 0.
			result = 31 * result + (int) (getLocalId() ^ (getLocalId() >>> 32));
			result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		/**
		 * Puts the action id before the arguments, so two actions with equal arguments but
		 * different targets print differently.
		 */
		@Override
		public String toString() {
			return "ActionSchedueThermostatFragmentToScheduleAdjustThermostatFragment(actionId=" + getActionId() + "){" +
					"deviceIds=" + getDeviceIds() +
					", title=" + getTitle() +
					", weekData=" + getWeekData() +
					", localId=" + getLocalId() +
					", deviceType=" + getDeviceType() +
					"}";
		}
	}

	/**
	 * Has the same arguments, null rules and Bundle keys as the adjust action above; only the
	 * action id differs, and so does the class that equals checks.
	 */
	public static class ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 implements NavDirections {
		@NonNull
		private final HashMap arguments = new HashMap();

		/**
		 * Null strings are rejected in parameter order before their key is stored; weekData and
		 * localId are stored without checks.
		 */
		private ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2(@NonNull String deviceIds, @NonNull String title, @Nullable ScheduleTime weekData, long localId, @NonNull String deviceType) {
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceIds", deviceIds );
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "title", title );
			this.arguments.put( "weekData", weekData );
			this.arguments.put( "localId", localId );
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceType", deviceType );
		}

		@NonNull
		public ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 setDeviceIds(@NonNull String deviceIds) {
			if (deviceIds == null) {
				throw new IllegalArgumentException( "Argument \"deviceIds\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceIds", deviceIds );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 setTitle(@NonNull String title) {
			if (title == null) {
				throw new IllegalArgumentException( "Argument \"title\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "title", title );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 setWeekData(@Nullable ScheduleTime weekData) {
			this.arguments.put( "weekData", weekData );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 setLocalId(long localId) {
			this.arguments.put( "localId", localId );
			return this;
		}

		@NonNull
		public ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 setDeviceType(@NonNull String deviceType) {
			if (deviceType == null) {
				throw new IllegalArgumentException( "Argument \"deviceType\" is marked as non-null but was passed a null value." );
			}
			this.arguments.put( "deviceType", deviceType );
			return this;
		}

		/**
		 * Rebuilt on each call from the current map, with the same per-key rules as the adjust
		 * action.
		 */
		@Override
		@NonNull
		@SuppressWarnings ("unchecked")
		public Bundle getArguments() {
			Bundle result = new Bundle();
			if (arguments.containsKey( "deviceIds" )) {
				String deviceIds = (String) arguments.get( "deviceIds" );
				result.putString( "deviceIds", deviceIds );
			}
			if (arguments.containsKey( "title" )) {
				String title = (String) arguments.get( "title" );
				result.putString( "title", title );
			}
			if (arguments.containsKey( "weekData" )) {
				ScheduleTime weekData = (ScheduleTime) arguments.get( "weekData" );
				// As in the adjust action, the branch follows the declared ScheduleTime class, and
				// a null weekData is written with putParcelable.
				if (Parcelable.class.isAssignableFrom( ScheduleTime.class ) || weekData == null) {
					result.putParcelable( "weekData", (Parcelable) Parcelable.class.cast( weekData ) );
				} else if (Serializable.class.isAssignableFrom( ScheduleTime.class )) {
					result.putSerializable( "weekData", (Serializable) Serializable.class.cast( weekData ) );
				} else {
					throw new UnsupportedOperationException( ScheduleTime.class.getName() + " must implement Parcelable or Serializable or must be an Enum." );
				}
			}
			if (arguments.containsKey( "localId" )) {
				long localId = (long) arguments.get( "localId" );
				result.putLong( "localId", localId );
			}
			if (arguments.containsKey( "deviceType" )) {
				String deviceType = (String) arguments.get( "deviceType" );
				result.putString( "deviceType", deviceType );
			}
			return result;
		}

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
		@Nullable
		public ScheduleTime getWeekData() {
			return (ScheduleTime) arguments.get( "weekData" );
		}

		@SuppressWarnings ("unchecked")
		public long getLocalId() {
			return (long) arguments.get( "localId" );
		}

		@SuppressWarnings ("unchecked")
		@Nullable
		public String getDeviceType() {
			return (String) arguments.get( "deviceType" );
		}

		/**
		 * Identifies the navigation-graph action that leads to the week-and-day choice
		 * destination.
		 */
		@Override
		public int getActionId() {
			return R.id.action_schedueThermostatFragment_to_schedueWeekAndDayChooseFragment2;
		}

		/**
		 * Checks the class first, so an adjust action with identical arguments is never equal to
		 * this one.
		 */
		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2 that = (ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2) object;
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
			if (arguments.containsKey( "weekData" ) != that.arguments.containsKey( "weekData" )) {
				return false;
			}
			if (getWeekData() != null ? !getWeekData().equals( that.getWeekData() ) : that.getWeekData() != null) {
				return false;
			}
			if (arguments.containsKey( "localId" ) != that.arguments.containsKey( "localId" )) {
				return false;
			}
			if (getLocalId() != that.getLocalId()) {
				return false;
			}
			if (arguments.containsKey( "deviceType" ) != that.arguments.containsKey( "deviceType" )) {
				return false;
			}
			if (getDeviceType() != null ? !getDeviceType().equals( that.getDeviceType() ) : that.getDeviceType() != null) {
				return false;
			}
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		/**
		 * Uses the same scheme as the adjust action, with this action's own id as the final term.
		 */
		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getDeviceIds() != null ? getDeviceIds().hashCode() : 0);
			result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
			result = 31 * result + (getWeekData() != null ? getWeekData().hashCode() : 0);
			// Uses the same 64-bit fold as the adjust action: the high 32 bits are XORed into the
			// low 32 before the int cast.
			result = 31 * result + (int) (getLocalId() ^ (getLocalId() >>> 32));
			result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2(actionId=" + getActionId() + "){" +
					"deviceIds=" + getDeviceIds() +
					", title=" + getTitle() +
					", weekData=" + getWeekData() +
					", localId=" + getLocalId() +
					", deviceType=" + getDeviceType() +
					"}";
		}
	}
}
