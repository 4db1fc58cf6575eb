package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it holds the app's own mapper, which brings in the library
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norderix.elinklaw.DataBinderMapperImpl());
  }
}
