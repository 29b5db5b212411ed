/*
 * Lays out menu items in a RecyclerView with a banner ad in row 0 and, once there are more than
 * three items, a native ad at row 3. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder maps a menu row back to its list
 * index and fills it, or starts ad loading through AdUtils or NativeAdUtils. Each menu row's
 * action button hands the item's number, and for SMS items its value, to the owning
 * AirtelFragment. Its share button builds a text passed to DrawerUtils.shareMenu. getItemCount,
 * getItemViewType and the bind-time position mapping must agree on where the two extra rows sit.
 */
package com.evvalia.airtelbalancecheck.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.fragments.AirtelFragment;
import com.evvalia.airtelbalancecheck.model.AirtelMenuItem;
import com.evvalia.airtelbalancecheck.model.CategoryType;
import com.evvalia.airtelbalancecheck.utility.AdUtils;
import com.evvalia.airtelbalancecheck.utility.DrawerUtils;
import com.evvalia.airtelbalancecheck.utility.FontUtils;
import com.evvalia.airtelbalancecheck.utility.NativeAdUtils;

import java.util.List;

public class AirtelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * AD, MENU and BANNER are view-type codes returned by getItemViewType, while AD_POS is a row
     * index, so AD_POS and BANNER sharing the value 3 does not link them.
     */
    private static final int AD = 1;
    private static final int AD_POS = 3;
    private static final int MENU = 2;
    private static final int BANNER = 3;

    private List<AirtelMenuItem> menuList;
    private Activity activity;
    private Typeface defaultFont;
    private AirtelFragment airtelFragment;

    public AirtelAdapter(RecyclerView recyclerView,Activity activity, List<AirtelMenuItem> menuList,
                         final AirtelFragment airtelFragment) {

        this.activity=activity;
        this.menuList=menuList;
        defaultFont = FontUtils.getDefaultFont(activity);
        this.airtelFragment = airtelFragment;

        final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if(viewType==MENU){
            view= LayoutInflater.from(activity).inflate(R.layout.menu_item_unit,viewGroup,false);
            return new MenuItemImageViewHolder(view);
        }else if(viewType == BANNER) {
            view = LayoutInflater.from(activity).inflate(R.layout.banner_ad_view_holder, viewGroup, false);
            return new BannerAdViewHolder(view);
        }else if(viewType==AD){
            view= LayoutInflater.from(activity).inflate(R.layout.native_banner,viewGroup,false);
            return new NativeAdViewHolder(view);
        }
        // Not reached for the codes getItemViewType returns, since it only yields AD, MENU or
        // BANNER.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 3 becomes the native ad only when there are more than three items, which matches the
        // extra row counted in getItemCount. With exactly three items, row 3 is an ordinary menu
        // row, and row 0 is the banner.
        if(menuList.size()>3&& position==AD_POS){
            return AD;
        }else if(position!=0){
            return MENU;
        }else{
            return BANNER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MenuItemImageViewHolder) {
            //adjusting position
            if(position>AD_POS){
                position-=2;
            }else{
                position-=1;
            }
            AirtelMenuItem menuItem=menuList.get(position);
            //set values
            MenuItemImageViewHolder vh=(MenuItemImageViewHolder)viewHolder;
            vh.context.setText(menuItem.getContext());
            vh.context.setTypeface(defaultFont);

            vh.btnView.setImageResource(menuItem.getType().getDrawable());

            // DATA and CALL items both dial the number through the fragment, and SMS items send
            // the value as message text to the number. Any other type makes the switch do nothing.
            vh.btnView.setOnClickListener(view -> {
                switch (menuItem.getType()){
                    case DATA:
                    case CALL:
                        airtelFragment.callNumber(menuItem.getNumber());
                        break;
                    case SMS:
                        airtelFragment.sendSMS(menuItem.getNumber(),menuItem.getValue());
                        break;
                }
            });

            // An SMS item gives "For <context> SMS <value> to <number>". Any other type gives "For
            // <context> Dial <number>".
            vh.share.setOnClickListener(view -> {
                StringBuilder shareMessage=new StringBuilder();
                if(menuItem.getType().getId()== CategoryType.SMS.getId()){
                    shareMessage.append("For ");
                    shareMessage.append(menuItem.getContext());
                    shareMessage.append(" SMS ");
                    shareMessage.append(menuItem.getValue());
                    shareMessage.append(" to ");
                    shareMessage.append(menuItem.getNumber());
                }else{
                    shareMessage.append("For ");
                    shareMessage.append(menuItem.getContext());
                    shareMessage.append(" Dial ");
                    shareMessage.append(menuItem.getNumber());
                }
                DrawerUtils.shareMenu(activity,shareMessage.toString());
            });

        }else if(viewHolder instanceof NativeAdViewHolder){
                // The ad helpers receive the holder's view on every bind of an ad row, not once
                // per holder.
                NativeAdViewHolder adViewHolder=(NativeAdViewHolder)viewHolder;
                NativeAdUtils.showNativeBannerAds(adViewHolder.cardView,activity);
            }else if(viewHolder instanceof BannerAdViewHolder){
            BannerAdViewHolder adViewHolder=(BannerAdViewHolder)viewHolder;
            AdUtils.loadBanner(adViewHolder.getAdView(), activity);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows at all. Otherwise there is one banner row, plus one
        // ad row when there are more than three items: two items give 3 rows and four items give
        // 6.
        return (menuList == null || menuList.isEmpty()) ? 0 : (menuList.size()>3)?menuList.size()+2:menuList.size()+1;
    }

    /**
     * Native ad view holder
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder{

        private CardView cardView;

            public NativeAdViewHolder(View view){
                super(view);
                cardView=view.findViewById(R.id.native_ad_container);
            }
    }

    /**
     * Menu item viewholder for single menu item
     */
    public class MenuItemImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views bound for one menu row: the item text, the action button whose icon comes from the
         * item's category, and the share button.
         */
        private TextView context;
        private ImageView btnView;
        private ImageView share;

        public MenuItemImageViewHolder(@NonNull View itemView) {
            super(itemView);
            context=itemView.findViewById(R.id.menu_item);
            btnView=itemView.findViewById(R.id.btn);
            share=itemView.findViewById(R.id.share);
        }
    }
}
