package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates with new. It holds the app module's mapper, and
 * MergedDataBinderMapper brings in the mappers that one lists in collectDependencies (the other
 * modules and libraries).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lenovo.smart.retailer.DataBinderMapperImpl());
    }
}
