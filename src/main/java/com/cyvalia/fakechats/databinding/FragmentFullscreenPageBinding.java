package com.cyvalia.fakechats.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.cyvalia.fakechats.BR;
import com.cyvalia.fakechats.R;

/**
 * Binding of fragment_fullscreen_page: the variable imgUrl is a picture's file path, shown in the
 * layout's image view.
 */
public class FragmentFullscreenPageBinding extends ViewDataBinding {

    public final ImageView image;
    private String imgUrl;

    public FragmentFullscreenPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        image = (ImageView) root.findViewById(R.id.image);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.imgUrl) {
            imgUrl = (String) value;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        image.setImageBitmap(imgUrl == null ? null : BitmapFactory.decodeFile(imgUrl));
    }
}
