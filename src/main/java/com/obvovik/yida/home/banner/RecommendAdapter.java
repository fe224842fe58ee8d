/*
 * Lays out the home recommendation list two to a row. Row i shows the Recommend at index 2i on the
 * left and the one at 2i+1 on the right, inside one item_main_recommend view. getView reuses a
 * cached RecommendViewHolder when a recycled row is offered and loads each side's picture and
 * avatar through the HomeFragment's image loader. It also fills a nickname/position caption with
 * fallbacks and attaches new listeners that send a chat tap to the consult screen and a card tap
 * to that user's topic page.
 */
package com.obvovik.yida.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.home.models.Recommend;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

class RecommendAdapter extends BaseAdapter {

    final HomeFragment owner;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater inflater;
    /**
     * A flat list read in pairs, held by reference to the list passed in.
     */
    List<Recommend> recommends;  //推荐数据的列表

    public RecommendAdapter(HomeFragment owner, Context context, List data){
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.recommends = data;
    }

    @Override
    public int getCount() {
        // Integer division pairs the items: 6 recommends give 3 rows, and 7 also give 3 rows.
        return recommends!=null&&recommends.size()>0?recommends.size()/2:0;  //listview有几个item,2个recommend的数据是一个item
    }

    @Override
    public Object getItem(int i) {
        return recommends.get(i);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Row 1, for example, reads indices 2 and 3. Because getCount rounds down when halving,
        // index 2i+1 exists for every row it reports.
        final Recommend left = recommends.get(2*i);
        final Recommend right = recommends.get(2*i+1);

        RecommendViewHolder viewHolder = null;
        // A new row is inflated and both cards' children are looked up once; a recycled row brings
        // its holder back through the tag.
        if(convertView==null){
            viewHolder = new RecommendViewHolder();
            convertView = this.inflater.inflate(R.layout.item_main_recommend, viewGroup, false);
            viewHolder.leftCard = (LinearLayout) convertView.findViewById(R.id.item_main_recommend_child);
            viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.item_main_recommend_image);
            viewHolder.leftChat = (ImageView) convertView.findViewById(R.id.item_main_recommend_chat);
            viewHolder.leftHead = (CircleImageView) convertView.findViewById(R.id.item_main_recommend_head);
            viewHolder.leftIndustry = (TextView) convertView.findViewById(R.id.item_main_recommend_industry);
            viewHolder.leftSpecialty = (TextView) convertView.findViewById(R.id.item_main_recommend_special);

            viewHolder.rightCard = (LinearLayout) convertView.findViewById(R.id.item_main_recommend_child1);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.item_main_recommend_image1);
            viewHolder.rightChat = (ImageView) convertView.findViewById(R.id.item_main_recommend_chat1);
            viewHolder.rightHead = (CircleImageView) convertView.findViewById(R.id.item_main_recommend_head1);
            viewHolder.rightIndustry = (TextView) convertView.findViewById(R.id.item_main_recommend_industry1);
            viewHolder.rightSpecialty = (TextView) convertView.findViewById(R.id.item_main_recommend_special1);

            convertView.setTag(viewHolder);
        } else{
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }

        //下面是左侧数据
        owner.imageLoader.displayImage(left.getImgUrl(),viewHolder.leftImage,owner.loadingOptions);
        owner.imageLoader.displayImage(left.getHeader(),viewHolder.leftHead,owner.headerOptions);

        //左侧聊天图标的监听
        viewHolder.leftChat.setOnClickListener(new RecommendLeftChatListener(this,left));
        //左侧名片的监听
        viewHolder.leftCard.setOnClickListener(new RecommendLeftProfileListener(this,left));

        // A null or empty nickname becomes 匿名 and a null or empty position becomes 待填写, so a blank
        // profile shows 匿名/待填写.
        String nickName = left.getNickName()==null?"匿名":(left.getNickName().equals("")?"匿名":left.getNickName());
        String position = left.getPosition()==null?"待填写":(left.getPosition().equals("")?"待填写":left.getPosition());
        viewHolder.leftIndustry.setText(nickName+"/"+position);
        // Specialty is shown as given, without the fallbacks used for the caption.
        viewHolder.leftSpecialty.setText(left.getSpecialty());

        //下面是右侧数据
        owner.imageLoader.displayImage(right.getImgUrl(),viewHolder.rightImage,owner.loadingOptions);
        owner.imageLoader.displayImage(right.getHeader(),viewHolder.rightHead,owner.headerOptions);

        //右侧聊天图标的监听
        viewHolder.rightChat.setOnClickListener(new RecommendRightChatListener(this,right));

        //右侧名片的监听
        viewHolder.rightCard.setOnClickListener(new RecommendRightProfileListener(this,right));

        // The same fallbacks as the left card, applied to the right-hand recommendation.
        String nickName2 = right.getNickName()==null?"匿名":(right.getNickName().equals("")?"匿名":right.getNickName());
        String position2= right.getPosition()==null?"待填写":(right.getPosition().equals("")?"待填写":right.getPosition());
        viewHolder.rightIndustry.setText(nickName2+"/"+position2);
        viewHolder.rightSpecialty.setText(right.getSpecialty());

        return convertView;
    }
}
