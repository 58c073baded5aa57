package androidx.databinding;

/**
 * The application's mapper that DataBindingUtil loads: it merges this app module's mapper, which
 * brings in the mappers of the modules it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garlenia.jper.DataBinderMapperImpl());
  }
}
