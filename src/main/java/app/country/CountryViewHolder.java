/*
 * Holds the views of one country list row, looked up once by id when the holder is created so each
 * binding can reuse them. Flag, name, code and divider are public so they can be set directly
 * during binding.
 */
package app.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    public ImageView flagView;
    public TextView nameView;
    public TextView codeView;
    public View divider;

    public CountryViewHolder(View itemView) {
        super(itemView);

        flagView = itemView.findViewById(R.id.iv_flag);
        nameView = itemView.findViewById(R.id.tv_name);
        codeView = itemView.findViewById(R.id.tv_code);
        divider = itemView.findViewById(R.id.line);
    }
}
