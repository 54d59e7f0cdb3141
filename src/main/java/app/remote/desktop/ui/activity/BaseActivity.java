package app.remote.desktop.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every screen: sets the layout the subclass names, then lets it look up its views.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
