// Stand-in for the data-binding 3.x runtime's MergedDataBinderMapper: asks each registered mapper
// (and the mappers it depends on) in turn.
package android.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();
    private final List<String> mapperClassNames = new CopyOnWriteArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /** A mapper named by class, loaded on first use (as the runtime does for feature modules). */
    protected void addMapper(String mapperClassName) {
        mapperClassNames.add(mapperClassName);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        loadNamedMappers();
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        loadNamedMappers();
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private void loadNamedMappers() {
        for (String name : mapperClassNames) {
            mapperClassNames.remove(name);
            try {
                addMapper((DataBinderMapper) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                // In this stub, a mapper class that cannot be loaded makes the lookup throw; the
                // library's version skips such a class instead of failing.
                throw new IllegalStateException("unable to load the data-binding mapper " + name, e);
            }
        }
    }
}
