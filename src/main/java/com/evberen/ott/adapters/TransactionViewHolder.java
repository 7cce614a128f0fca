package com.evberen.ott.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;


import java.util.List;

/** A row of the transaction history: package, amount, date, payment mode, id and status. */
public class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TextView packageName;
    public TextView amount;
    public TextView payment_date;
    public TextView payment_mode;
    public TextView transaction_id;
    public TextView transactionStatus;


    public TransactionViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        packageName = (TextView) itemView.findViewById(R.id.packageName);
        amount = (TextView) itemView.findViewById(R.id.amount);
        payment_date = (TextView) itemView.findViewById(R.id.payment_date);
        payment_mode = (TextView) itemView.findViewById(R.id.payment_mode);
        transaction_id = (TextView) itemView.findViewById(R.id.transaction_id);
        transactionStatus = (TextView) itemView.findViewById(R.id.transactionStatus);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                onItemClickListener.onClick(position, arrayList.get(position));
            }
        });
    }
}
