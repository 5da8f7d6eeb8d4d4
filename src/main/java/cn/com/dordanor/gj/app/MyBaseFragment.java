package cn.com.dordanor.gj.app;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's own fragments (the tabs of the main screen and the detail pages): holds the
 * view each one inflates in onCreateView, and requireView() (which support Fragment 28 lacks).
 */
public class MyBaseFragment extends Fragment {
    /** The view the subclass inflated in onCreateView. */
    protected View rootView;

    /** The fragment's view; throws while it has none (before onCreateView, after onDestroyView). */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
