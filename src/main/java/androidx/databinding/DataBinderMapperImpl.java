/*
 * Merged mapper that hands every binding lookup to the app module's mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jaltavik.tcac.DataBinderMapperImpl());
  }
}
