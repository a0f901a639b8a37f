/*
 * Maps 15 layout resources to their binding classes in two steps. A resource id is first turned
 * into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then a switch on that constant
 * checks the root view's tag before building the binding. getLayoutId goes the other way, from a
 * tag string to a resource id. convertBrIdToString turns a variable id into its name.
 * collectDependencies returns the mappers of three other modules, which cover layouts not listed
 * here.
 */
package com.jaltavik.tcac;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.databinding.FragmentDnCodeBindingImpl;
import com.jaltavik.tcac.databinding.FragmentServiceMonitorBindingImpl;
import com.jaltavik.tcac.databinding.ItemCustomSceneScheduleBindingImpl;
import com.jaltavik.tcac.databinding.ItemHomeWifiDeAddBindingImpl;
import com.jaltavik.tcac.databinding.ItemOtherDiDoBindingImpl;
import com.jaltavik.tcac.databinding.ItemRoomChooseDrvicesBindingImpl;
import com.jaltavik.tcac.databinding.ItemRoomsBuildBindingImpl;
import com.jaltavik.tcac.databinding.ItemScheduleDevicesChildBindingImpl;
import com.jaltavik.tcac.databinding.ItemScheduleDevicesParentBindingImpl;
import com.jaltavik.tcac.databinding.ItemSettingDelWifiAdapterBindingImpl;
import com.jaltavik.tcac.databinding.ItemThermostatScheduleTimeBindingImpl;
import com.jaltavik.tcac.databinding.ItemWeekBindingImpl;
import com.jaltavik.tcac.databinding.ItemWifiMacAddressBindingImpl;
import com.jaltavik.tcac.databinding.ItemWifiRoomBindingImpl;
import com.jaltavik.tcac.databinding.ItemsNetLogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout does not belong to this mapper.
   */
  private static final int LAYOUT_FRAGMENTDNCODE = 1;

  private static final int LAYOUT_FRAGMENTSERVICEMONITOR = 2;

  private static final int LAYOUT_ITEMCUSTOMSCENESCHEDULE = 3;

  private static final int LAYOUT_ITEMHOMEWIFIDEADD = 4;

  private static final int LAYOUT_ITEMOTHERDIDO = 5;

  private static final int LAYOUT_ITEMROOMCHOOSEDRVICES = 6;

  private static final int LAYOUT_ITEMROOMSBUILD = 7;

  private static final int LAYOUT_ITEMSCHEDULEDEVICESCHILD = 8;

  private static final int LAYOUT_ITEMSCHEDULEDEVICESPARENT = 9;

  private static final int LAYOUT_ITEMSETTINGDELWIFIADAPTER = 10;

  private static final int LAYOUT_ITEMTHERMOSTATSCHEDULETIME = 11;

  private static final int LAYOUT_ITEMWEEK = 12;

  private static final int LAYOUT_ITEMWIFIMACADDRESS = 13;

  private static final int LAYOUT_ITEMWIFIROOM = 14;

  private static final int LAYOUT_ITEMSNETLOG = 15;

  /**
   * Keyed by R.layout id, with values from the LAYOUT_ constants. The capacity of 15 matches the
   * number of entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dn_code, LAYOUT_FRAGMENTDNCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_monitor, LAYOUT_FRAGMENTSERVICEMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_scene_schedule, LAYOUT_ITEMCUSTOMSCENESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_wifi_de_add, LAYOUT_ITEMHOMEWIFIDEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_other_di_do, LAYOUT_ITEMOTHERDIDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_choose_drvices, LAYOUT_ITEMROOMCHOOSEDRVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rooms_build, LAYOUT_ITEMROOMSBUILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_devices_child, LAYOUT_ITEMSCHEDULEDEVICESCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_devices_parent, LAYOUT_ITEMSCHEDULEDEVICESPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_del_wifi_adapter, LAYOUT_ITEMSETTINGDELWIFIADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thermostat_schedule_time, LAYOUT_ITEMTHERMOSTATSCHEDULETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_week, LAYOUT_ITEMWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi_mac_address, LAYOUT_ITEMWIFIMACADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi_room, LAYOUT_ITEMWIFIROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_net_log, LAYOUT_ITEMSNETLOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is an error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0". Example: R.layout.item_week maps
      // to 12, and the tag must equal "layout/item_week_0"; any other tag throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDNCODE: {
          if("layout/fragment_dn_code_0".equals(tag)) {
            return new FragmentDnCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dn_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEMONITOR: {
          if("layout/fragment_service_monitor_0".equals(tag)) {
            return new FragmentServiceMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMSCENESCHEDULE: {
          if("layout/item_custom_scene_schedule_0".equals(tag)) {
            return new ItemCustomSceneScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_scene_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEWIFIDEADD: {
          if("layout/item_home_wifi_de_add_0".equals(tag)) {
            return new ItemHomeWifiDeAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_wifi_de_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOTHERDIDO: {
          if("layout/item_other_di_do_0".equals(tag)) {
            return new ItemOtherDiDoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_other_di_do is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMCHOOSEDRVICES: {
          if("layout/item_room_choose_drvices_0".equals(tag)) {
            return new ItemRoomChooseDrvicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_choose_drvices is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMSBUILD: {
          if("layout/item_rooms_build_0".equals(tag)) {
            return new ItemRoomsBuildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rooms_build is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULEDEVICESCHILD: {
          if("layout/item_schedule_devices_child_0".equals(tag)) {
            return new ItemScheduleDevicesChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_devices_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULEDEVICESPARENT: {
          if("layout/item_schedule_devices_parent_0".equals(tag)) {
            return new ItemScheduleDevicesParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_devices_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGDELWIFIADAPTER: {
          if("layout/item_setting_del_wifi_adapter_0".equals(tag)) {
            return new ItemSettingDelWifiAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_del_wifi_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHERMOSTATSCHEDULETIME: {
          if("layout/item_thermostat_schedule_time_0".equals(tag)) {
            return new ItemThermostatScheduleTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_thermostat_schedule_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEEK: {
          if("layout/item_week_0".equals(tag)) {
            return new ItemWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_week is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIFIMACADDRESS: {
          if("layout/item_wifi_mac_address_0".equals(tag)) {
            return new ItemWifiMacAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_mac_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIFIROOM: {
          if("layout/item_wifi_room_0".equals(tag)) {
            return new ItemWifiRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSNETLOG: {
          if("layout/items_net_log_0".equals(tag)) {
            return new ItemsNetLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_net_log is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first view's tag is checked. No layout here has a case in this
    // multi-view form, so after the check the method always returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_week_0" returns R.layout.item_week. A tag not in the map gives null,
    // which is turned into 0 rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not put below, so unknown ids yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new by.melvono.nativeandroid.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so its map is built only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the table above, keyed by tag. Both tables list the same 15 layouts and must
     * change together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/fragment_dn_code_0", R.layout.fragment_dn_code);
      sKeys.put("layout/fragment_service_monitor_0", R.layout.fragment_service_monitor);
      sKeys.put("layout/item_custom_scene_schedule_0", R.layout.item_custom_scene_schedule);
      sKeys.put("layout/item_home_wifi_de_add_0", R.layout.item_home_wifi_de_add);
      sKeys.put("layout/item_other_di_do_0", R.layout.item_other_di_do);
      sKeys.put("layout/item_room_choose_drvices_0", R.layout.item_room_choose_drvices);
      sKeys.put("layout/item_rooms_build_0", R.layout.item_rooms_build);
      sKeys.put("layout/item_schedule_devices_child_0", R.layout.item_schedule_devices_child);
      sKeys.put("layout/item_schedule_devices_parent_0", R.layout.item_schedule_devices_parent);
      sKeys.put("layout/item_setting_del_wifi_adapter_0", R.layout.item_setting_del_wifi_adapter);
      sKeys.put("layout/item_thermostat_schedule_time_0", R.layout.item_thermostat_schedule_time);
      sKeys.put("layout/item_week_0", R.layout.item_week);
      sKeys.put("layout/item_wifi_mac_address_0", R.layout.item_wifi_mac_address);
      sKeys.put("layout/item_wifi_room_0", R.layout.item_wifi_room);
      sKeys.put("layout/items_net_log_0", R.layout.items_net_log);
    }
  }

  /**
   * Mirrors the BR classes: 0 is _all, 1 is model, 2 is viewmodel. The names here must stay in
   * step with those ids.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewmodel");
    }
  }
}
