/*
 * Binds the tab host, pager and back button of a MyDesignTemplateActivity from its view, throwing
 * if any of those ids is missing. unbind clears the same three fields and may run only once.
 */
package com.BribeNor.postermaker.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.postermaker.R;

import it.neokree.materialtabs.MaterialTabHost;

public class MyDesignTemplateActivity_ViewBinding implements Unbinder {
    private MyDesignTemplateActivity target;

    public MyDesignTemplateActivity_ViewBinding(MyDesignTemplateActivity target, View source) {
        this.target = target;
        target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabHost'", MaterialTabHost.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyDesignTemplateActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabHost = null;
        target.pager = null;
        target.ivBack = null;
    }
}
