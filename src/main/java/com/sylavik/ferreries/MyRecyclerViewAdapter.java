/*
 * Shows a list of rows in a RecyclerView using the list_item layout, where each row is a string
 * map. onBindViewHolder copies the row's desc, data, id, img, llegit, remitent, demanaresposta and
 * resposta values into the matching views and chooses the background and envelope icon. ViewHolder
 * forwards taps to the registered listener with the row position, and getItem turns that position
 * back into the row's id.
 */
package com.sylavik.ferreries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<HashMap<String, String>> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list by reference, so after changing it the caller must notify the
        // adapter for rows to refresh.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A missing key gives null, which setText shows as empty text.
        String key="desc";
        String myValue = mData.get(position).get(key);
        holder.desc.setText(myValue);

        key="data";
        myValue = mData.get(position).get(key);
        holder.data.setText(myValue);

        key="id";
        myValue = mData.get(position).get(key);
        holder.com_PK.setText(myValue);

        key="img";
        myValue = mData.get(position).get(key);

        // A row with an img value shows the address and the attached-image label. Otherwise both
        // are cleared explicitly, because a recycled holder would still show the previous row's
        // text.
        if (myValue != null) {

            holder.url_img.setText(myValue);
            holder.txt_imatgeadjunta.setText(R.string.imatge_adjunta);
        } else {
            holder.url_img.setText("");
            holder.txt_imatgeadjunta.setText("");
        }

        key="llegit";
        myValue = mData.get(position).get(key);
        holder.llegit.setText(myValue);

        key="remitent";
        myValue = mData.get(position).get(key);
        holder.remitent.setText(myValue);

        key="demanaresposta";
        myValue = mData.get(position).get(key);
        holder.demanaresposta.setText(myValue);

        key="resposta";
        myValue = mData.get(position).get(key);
        holder.resposta.setText(myValue);

       // Reset first for the same recycling reason. remitent must be non-null, and llegit too when
       // remitent is non-empty, since isEmpty and equals are called on them. Example: remitent "X"
       // with llegit "1" gives the customshape2 background and ico_sobre_on; with llegit "0" it
       // gives ico_sobre; remitent "" leaves no background and no icon.
       holder.pastilla.setBackgroundResource(0);
       holder.sobre.setImageDrawable(null);
       if (!mData.get(position).get("remitent").isEmpty()) {
           holder.pastilla.setBackgroundResource(R.drawable.customshape2);
           if (mData.get(position).get("llegit").equals("1")) {
               holder.sobre.setImageResource(R.drawable.ico_sobre_on);
           } else {
               holder.sobre.setImageResource(R.drawable.ico_sobre);
           }
       }



    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView data;
        TextView desc;
        TextView com_PK;
        TextView llegit;
        TextView txt_imatgeadjunta;
        TextView url_img;
        ImageView sobre;
        LinearLayout pastilla;
        TextView remitent;
        TextView demanaresposta;
        TextView resposta;

        ViewHolder(View itemView) {
            super(itemView);
            data = itemView.findViewById(R.id.data);
            desc = itemView.findViewById(R.id.descripcio);
            com_PK = itemView.findViewById(R.id.com_PK);
            llegit = itemView.findViewById(R.id.llegit);
            txt_imatgeadjunta =  itemView.findViewById(R.id.txt_imatgeadjunta);
            url_img = itemView.findViewById(R.id.url_img);
            sobre = itemView.findViewById(R.id.imatge_sobre);
            pastilla = itemView.findViewById(R.id.pastilla);
            remitent =  itemView.findViewById(R.id.remitent);
            demanaresposta = itemView.findViewById(R.id.demanaresposta);
            resposta = itemView.findViewById(R.id.resposta);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being removed
            // before the next layout pass, and the listener receives it unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // The position must lie between 0 and size-1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        String key="id";
        String myValue = mData.get(id).get(key);
        return myValue;
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
