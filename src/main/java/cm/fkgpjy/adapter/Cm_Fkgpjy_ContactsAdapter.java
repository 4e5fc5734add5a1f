/*
 * Binds a list of contacts to RecyclerView rows that show a name, a number and an avatar, and
 * passes taps on a row or its SMS icon to a ClickHandler as adapter positions. The adapter holds
 * the list by reference. getItem reads from that same list, so a reported position maps straight
 * back to a contact. swap refills the list and redraws every row. Each holder gets the handler
 * only when it is bound, so a tap on a holder that was never bound does nothing.
 */
package cm.fkgpjy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.voicedialer.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class Cm_Fkgpjy_ContactsAdapter extends RecyclerView.Adapter<Cm_Fkgpjy_ContactsAdapter.ContactHolder> {

    /**
     * This is the caller's own list object, not a copy; swap clears and refills it in place when
     * it is non-null, so the caller sees the change too.
     */
    private List<Cm_Fkgpjy_Contact> contacts;
    private Context context;
    private ClickHandler clickHandler;

    public interface ClickHandler {
        void onMyCallButtonClicked(int itemPosition);

        void onMySmsButtonClicked(int itemPosition);
    }

    public Cm_Fkgpjy_ContactsAdapter(List<Cm_Fkgpjy_Contact> contacts, Context context, ClickHandler clickHandler) {
        this.contacts = contacts;
        this.context = context;
        this.clickHandler = clickHandler;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies the row's layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cm_bee_row_layout, parent, false);
        return new ContactHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {

        Cm_Fkgpjy_Contact contact = contacts.get(position);

        // Because the handler is copied here and not in the holder's constructor, a holder
        // forwards clicks only after its first bind.
        holder.clickHandler = this.clickHandler;
        holder.phone.setText(contact.getNumber());
        holder.name.setText(contact.getName());

        //set contact avatar and remove unknown one
        if (contact.getImageUrl() != null) {
            Glide
                    .with(context)
                    .load(contact.getImageUrl())
                    .into(holder.avatar);
            holder.avatar_unknown.setVisibility(View.INVISIBLE);
        } else {
            // Holders are reused, so this branch must reset the placeholder. Without it, a row
            // that last showed a photo would keep the placeholder hidden for a contact with no
            // image URL.
            holder.avatar_unknown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the click handler's owner turn a reported position into a contact; an out-of-range
     * position throws from List.get.
     */
    public Cm_Fkgpjy_Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * This is an inner class and not a static one, so the constructor can use the adapter's
     * context to load the font asset.
     */
    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private TextView phone;
        private ImageView avatar;
        private ImageView sms;
        private ImageView avatar_unknown;
        private ClickHandler clickHandler;

        public ContactHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            phone = itemView.findViewById(R.id.tv_phone);
            // The font is loaded from assets once for each holder that is created, not on each
            // bind.
            Typeface externalFont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Montserrat-Regular.ttf");
            name.setTypeface(externalFont);
            phone.setTypeface(externalFont);

            avatar = itemView.findViewById(R.id.avatar);
            sms = itemView.findViewById(R.id.btn_sms);
            avatar_unknown = itemView.findViewById(R.id.avatar_unknown);

            // The row and the SMS icon share this one listener; onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            sms.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Any tap that is not on btn_sms, including a tap on the row itself, is reported as a
            // call. getAdapterPosition can return NO_POSITION (-1) while the row is being removed,
            // and that value is passed on unchanged.
            if (clickHandler != null) {
                if (view.getId() == R.id.btn_sms)
                    clickHandler.onMySmsButtonClicked(getAdapterPosition());
                else
                    clickHandler.onMyCallButtonClicked(getAdapterPosition());
            }
        }
    }

    /**
     * With a null held list, the argument is adopted by reference; otherwise its items are copied
     * into the held list. A null argument makes addAll throw. Passing the held list itself would
     * clear it before copying and leave it empty.
     */
    public void swap(List<Cm_Fkgpjy_Contact> list) {
        if (contacts != null) {
            contacts.clear();
            contacts.addAll(list);
        } else {
            contacts = list;
        }

        // No per-item change details are given, so every visible row is rebound.
        notifyDataSetChanged();
    }
}
