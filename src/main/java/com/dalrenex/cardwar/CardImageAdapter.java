package com.dalrenex.cardwar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

class CardImageAdapter extends ArrayAdapter<String> {
        private final Activity activity;
        private final ArrayList<Integer> numbers;
        private final int resourceId;
        private final LayoutInflater inflater;
        private int kind;

    /**
     * numbers holds picture numbers; each number becomes a drawable name in getView.
     */
    public CardImageAdapter(Activity context, int resource, ArrayList numbers, int kind) {
        super(context, resource, numbers);
        activity = context;
        this.numbers = numbers;
        resourceId = resource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.kind = kind;
    }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder viewHolder;
            // A recycled view already carries its ViewHolder as its tag, so only new views need
            // findViewById.
            if(view == null){
                // Inflate the layout
                view = inflater.inflate(resourceId, parent, false);

                // Set up the ViewHolder
                viewHolder = new ViewHolder();
                viewHolder.image = view.findViewById(R.id.image);

                view.setTag(viewHolder);
            }else{
                // Recycle ViewHolder's items
                viewHolder = (ViewHolder) view.getTag();
            }

            // Show the picture's drawable, prefixed by kind
            Integer number = numbers.get(position);
            // Kind 1 uses "p" and any other kind uses "b": kind 1 with number 12 gives "p12".
            String imageName = (this.kind == 1 ? "p" : "b") + number;
            Resources res = activity.getResources();
            // This local shadows the layout field; inflation above still uses the field.
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
            // Resources.NotFoundException.
            int resourceId = res.getIdentifier(imageName, "drawable", activity.getPackageName());
            Drawable resourceImage = res.getDrawable(resourceId);
            viewHolder.image.setImageDrawable(resourceImage);

            return view;
        }

        static class ViewHolder{
            ImageView image;
        }
    }
