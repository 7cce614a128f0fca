package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil loads by this name (the data binding compiler generates it for
 * an app): it merges the mappers of the app and of the UGC library, whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.evberen.ott.DataBinderMapperImpl());
        addMapper(new com.ralrirex.customlibrary.DataBinderMapperImpl());
    }
}
