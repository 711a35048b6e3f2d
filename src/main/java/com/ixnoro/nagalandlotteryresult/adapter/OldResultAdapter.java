/*
 * RecyclerView adapter that shows one ModelDate per row as its date text and, on tap, opens
 * TicketViewActivity with that row's image link. It keeps the list reference passed in.
 * OldFragment builds a new list on each data change and a new adapter over it.
 */
package com.ixnoro.nagalandlotteryresult.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoro.nagalandlotteryresult.R;
import com.ixnoro.nagalandlotteryresult.TicketViewActivity;
import com.ixnoro.nagalandlotteryresult.model.ModelDate;

import java.util.List;

public class OldResultAdapter extends RecyclerView.Adapter<OldResultAdapter.MyViewHolder>{

    private List<ModelDate> list;
    private Activity activity;

    public OldResultAdapter(Activity activity ,List<ModelDate> list) {
        this.activity=activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view= LayoutInflater.from(activity).inflate(R.layout.item_datelist,null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        ModelDate model=list.get(position);
        holder.tv_date.setText(model.getDate());

        // The listener reads list.get(position) at tap time, using the position captured at bind
        // time. When a row is bound again, a new listener replaces this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the link is null, empty or the literal text "null", so
                // rows without an image never open an empty viewer.
                if (list.get(position).getItemImageLink()!=null && !list.get(position).getItemImageLink().equals("")
                        && !list.get(position).getItemImageLink().equals("null")

                ){


                    Intent intent=new Intent(activity, TicketViewActivity.class);
                    intent.putExtra("link",list.get(position).getItemImageLink());
                    activity.startActivity(intent);


                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_date=itemView.findViewById(R.id.date);

        }
    }
}
