/*
 * Shows each entry of an array of drawable resource IDs as a bare ImageView, both in the closed
 * spinner and in its dropdown list. Both view methods go through one helper, which builds a new
 * view on each call and does not reuse convertView.
 */
package com.application.oxygen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class CustomSpinnerAdapter extends ArrayAdapter<Integer> {//klasė skirta kuriant spinnerio viena pozicija su vienu atvaizdavimu
    private final Integer[] images;

    public CustomSpinnerAdapter(Context context, Integer[] images) {
        super(context, android.R.layout.simple_spinner_item, images);
        this.images = images;
    }

    public Integer getHowManyElements() {
        return images.length;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getImageForPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getImageForPosition(position);
    }
    private View getImageForPosition(int position) {
        ImageView imageView = new ImageView(getContext());
        // A position equal to the array length falls back to the last image. For example, with
        // three images, position 3 shows images[2].
        if(position==images.length && position!=0){
            imageView.setBackgroundResource(images[position-1]);
        }else{
            imageView.setBackgroundResource(images[position]);
        }
        // AbsListView layout params are used because the spinner's list hosts this view.
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
