package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's binding classes, then those its mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talvirio.liferider.DataBinderMapperImpl());
    }
}
