// Stand-in for the android.databinding.DataBinderMapperImpl that the 3.x data-binding compiler
// generates in the app module: it merges the app's mapper (and, through it, the adapters' one).
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zenrivo.blackpearl.DataBinderMapperImpl");
    }
}
