package cn.com.dordanor.gj.app;

import android.support.v4.app.Fragment;

/**
 * Base of the app's own fragments (the tabs of the main screen and the detail pages).
 */
public class MyBaseFragment extends Fragment {
}
