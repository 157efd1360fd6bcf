package android.databinding;

/**
 * Generated class: the application's mapper, which DataBindingUtil starts from. It holds this
 * module's mapper and, through it, the mappers of the modules it depends on.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evdevio.mobilebadge.ble20.DataBinderMapperImpl());
  }
}
