/*
 * Stand-in for Android's data-binding runtime (android.databinding, 3.2-era API), which no
 * registry serves: the base of the generated mappers from layouts to binding classes.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * @return the mappers of the modules this one depends on
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
