package cn.ixbetec.open.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

/**
 * The picture editor of a time book's article page: besides moving, turning and replacing the
 * picture, it can take the picture out (the element comes back with no picture, which
 * EditTimeBookModel.changeElement sends as a deleted image).
 */
public class CropImageWithDoubleEditActivity extends CropImageActivity {

    public static void open4result(Activity activity, int requestCode, TFOBookElementModel elementModel, String contentId) {
        open4result(activity, CropImageWithDoubleEditActivity.class, requestCode, elementModel, contentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs after super.onCreate, because tv_delete can only be found once the screen's
        // layout is set there.
        super.onCreate(savedInstanceState);
        View delete = findViewById(R.id.tv_delete);
        delete.setVisibility(View.VISIBLE);
        // Emptying both the image URL and the element content returns the element with no picture,
        // which is how the removal reaches the editor.
        delete.setOnClickListener(v -> {
            elementModel.getImageContentExpand().setImageUrl("");
            elementModel.setElementContent("");
            finishWithElement();
        });
    }
}
