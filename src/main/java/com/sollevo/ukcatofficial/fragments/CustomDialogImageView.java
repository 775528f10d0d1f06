/*
 * Shows one image, chosen by URL, in a full-screen dialog with no title and a white background,
 * where the image can be pinch-zoomed and closed with a button. newInstance puts the URL into the
 * fragment's arguments. onCreateDialog builds the window and calls getContentView, which inflates
 * the layout, starts an asynchronous load through the ImageLoader singleton and wires the close
 * button to onClick. The load listener hides the progress bar when the load completes, fails or is
 * cancelled. On failure or cancellation it also shows a toast, but only while an activity is still
 * attached.
 */
package com.sollevo.ukcatofficial.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sollevo.ukcatofficial.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

@SuppressWarnings("deprecation")
public class CustomDialogImageView extends DialogFragment implements View.OnClickListener {
	
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Key of the image URL in the fragment's arguments, which are kept when the dialog is restored.
	 */
	private static final String ARG_IMAGE_URL = "imageUrl";
	/**
	 * Kept as a field because the listener callbacks run after getContentView has returned and
	 * still need to reach the bar.
	 */
	private ProgressBar progressBar;
	
 	/**
     * Get a new instance of the class showing the given image
     */
    public static DialogFragment newInstance(Context ctx, String imageUrl)
    {
        CustomDialogImageView dialog = new CustomDialogImageView();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        dialog.setArguments(args);
        return dialog;
    }

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
    	 Dialog dialog = new Dialog(getActivity());
         // Window features must be requested before setContentView, or Android throws, so this
         // order is required.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         
         dialog.setContentView(getContentView());
         
         // The background and the MATCH_PARENT layout are set after the content is added, so the
         // window fills the screen instead of wrapping the image.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
         dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         
         return dialog;         
    }
    
    private View getContentView() {
    	
    	View contentView       = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_imageview, null, false);
        ImageView close        = contentView.findViewById(R.id.button_close);
        ImageViewTouch ivTouch = contentView.findViewById(R.id.imageview_exampic);
     
        // FIT_TO_SCREEN makes the whole image fit inside the view at its starting zoom.
        ivTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        progressBar = contentView.findViewById(R.id.progressBar);
        
		// Passing null options makes the loader use its default display options.
		imageLoader.displayImage(getArguments().getString(ARG_IMAGE_URL), ivTouch, null, new ImageLoadingListener() {
			
			// Nothing happens here, so the progress bar stays as the layout inflated it until one
			// of the three final callbacks hides it.
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
				// Once the dialog is closed there is no activity, and no one to tell.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "Loading failed: "+failReason.getCause(), Toast.LENGTH_LONG).show();				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				progressBar.setVisibility(View.GONE);
				if (getActivity() != null)
					Toast.makeText(getActivity(), "Loading cancelled", Toast.LENGTH_LONG).show();				
			}
		});
		
		close.setOnClickListener(this);
		
		return contentView;
    }


	@Override
	public void onClick(View v) {
		
		// Only the close button is handled; clicks from any other view fall through and do
		// nothing.
		switch(v.getId()){
		
			case R.id.button_close:
			
				// dismiss closes the dialog and removes this fragment from its manager.
				this.dismiss();
				break;			
		
		}
	
	}

}
