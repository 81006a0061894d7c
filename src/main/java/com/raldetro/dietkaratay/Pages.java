/*
 * Shows one category of diet content as a pager: the integer "data" extra from the launching
 * intent picks a set of parallel resource arrays (menu titles, body texts and, for most
 * categories, images), and a single shared index decides which entry is displayed. The next and
 * back buttons, the drawer list and a restored instance state all move that index and then call
 * setValuesOfTextViews to redraw the title, body, image and list selection. The index survives
 * recreation through the saved bundle. Two banner ads are loaded when the screen is created.
 */
package com.raldetro.dietkaratay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Pages extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ImageView img_page;
    DrawerLayout mDrawerLayout;
    /**
     * Parallel arrays read with the same index: entry i of the body array belongs to menu entry i,
     * so the body array must be at least as long as the menu array.
     */
    String itemsOfListView[], itemsOfPrayBody[];
    /**
     * Stays null for category 8 and the default case, and setValuesOfTextViews then leaves the
     * image untouched; when present it is indexed like the menu array.
     */
    TypedArray itemsOfimgs;
    TextView tv_title, toolbarTitle, tv_content;
    Context context;
    private MyAdapter adapter;
    /**
     * Position of the displayed entry, kept within 0 to itemsOfListView.length - 1 by the
     * navigation wrap-around.
     */
    int index = 0;
    private ListView listView;
    ScrollView scrollView;
    Typeface typeface_content,typeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        MobileAds.initialize(this, getString(R.string.app_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);
        AdView mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView2.loadAd(adRequest2);

        scrollView = findViewById(R.id.scroll_albidayat);
        Typeface typeface_toolbar = Typeface.createFromAsset(getAssets(),"elham.ttf");
        Typeface typeface_content = Typeface.createFromAsset(getAssets(),"bcompset.ttf");
        // On recreation the index saved under "counter" is restored, so the same entry is shown
        // again after a rotation; 0 is used if the key is missing.
        if(savedInstanceState==null) index=0;
        else {L.m("else index=="+index); index = savedInstanceState.getInt("counter",0);}
        context = this;
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        Toolbar toolbar = findViewById(R.id.title_bar);
        setSupportActionBar(toolbar);
        toolbarTitle= toolbar.findViewById(R.id.toolbar_title);
        img_page = findViewById(R.id.img_pages);
        tv_content.setTypeface(typeface_content);
        tv_title.setTypeface(typeface_content);
        toolbarTitle.setTypeface(typeface_toolbar);

        // Values other than 3, 4, 8, 12, 13, 14 and 16, including the default 0 when the extra is
        // absent, fall to the default branch.
        int selectedPage = getIntent().getIntExtra("data", 0);

        switch (selectedPage) {
            case 3:
                itemsOfListView = context.getResources().getStringArray(R.array.allowed_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.allowed_content);
                itemsOfimgs = getResources().obtainTypedArray(R.array.allowed_imgs);
                toolbarTitle.setText("المسموحات والممنوعات");
                break;
            case 4:
                itemsOfListView = context.getResources().getStringArray(R.array.purchases_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.purchases_content);
                itemsOfimgs = getResources().obtainTypedArray(R.array.purchases_imgs);
                toolbarTitle.setText("قائمة المشتريات");
                break;
            case 8:
                itemsOfListView = context.getResources().getStringArray(R.array.problems_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.problems_content);
                toolbarTitle.setText("مشكلات وحلول");
                break;
            case 12:
                itemsOfListView = context.getResources().getStringArray(R.array.sweets_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.sweets_content);
                itemsOfimgs = getResources().obtainTypedArray(R.array.sweets_imgs);
                toolbarTitle.setText("حلويات الأطفال والنثبيت");
                break;
            case 13:
                itemsOfListView = context.getResources().getStringArray(R.array.explunch_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.explunch_content);
                itemsOfimgs = getResources().obtainTypedArray(R.array.explunch_imgs);
                toolbarTitle.setText("نماذج الغداء");
                break;
            case 14:
                itemsOfListView = context.getResources().getStringArray(R.array.expbreakfast_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.expbreakfast_content);
                itemsOfimgs = getResources().obtainTypedArray(R.array.expbreakfast_imgs);
                toolbarTitle.setText("نماذج الفطار");
                break;
            case 16:
                itemsOfListView = context.getResources().getStringArray(R.array.drinks_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.drinks_content);
                itemsOfimgs = getResources().obtainTypedArray(R.array.drinks_imgs);
                toolbarTitle.setText("مشروبات قاراطاي");
                break;
            // Loads the same text arrays as case 3 but no image array.
            default:
                itemsOfListView = context.getResources().getStringArray(R.array.allowed_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.allowed_content);
                toolbarTitle.setText("المسموحات والممنوعات");
                break;
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);

        // The adapter reads itemsOfListView directly, so it must be created after the switch has
        // filled that array.
        adapter = new MyAdapter(context);
        listView = findViewById(R.id.listDrawer);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        mDrawerLayout = findViewById(R.id.drawerLayout);
        LinearLayout lin = findViewById(R.id.linerVDrawer);

        // Draws the entry at index, which is 0 or the restored value, before any user input.
        setValuesOfTextViews();
        setBtnNavigation(R.id.id_menu);
        setBtnNavigation(R.id.pray_next);
        setBtnNavigation(R.id.pray_back);



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("counter",index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The TypedArray from obtainTypedArray is released here; it is not created for category 8
        // or the default case, hence the null check.
        if(itemsOfimgs != null) itemsOfimgs.recycle();
    }



    /**
     * Attaches one click listener per button id; the id passed in is captured and decides in
     * onClick whether the index moves back, moves forward or the drawer toggles.
     */
    private void setBtnNavigation(final int img) {
        ImageView i = findViewById(img);
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (img) {
                    case R.id.pray_back:
                        index--;
                        // This is true only when index has dropped below zero, so back from the
                        // first entry wraps to the last: with 5 items, index 0 becomes -1 and then
                        // 4.
                        if (index <= 0 && index != 0) {
                            index = itemsOfListView.length - 1;
                            setValuesOfTextViews();
                        } else setValuesOfTextViews();
                        break;
                    case R.id.pray_next:
                        index++;
                        // Forward from the last entry wraps to the first: with 5 items, index 4
                        // becomes 5, fails this test and is reset to 0.
                        if (index < itemsOfListView.length) {
                            setValuesOfTextViews();
                        } else {
                            index = 0;
                            setValuesOfTextViews();
                        }
                        break;
                    case R.id.id_menu:
                        checkDrawer();
                        break;

                }
            }
        });
    }

    /**
     * Single redraw point for every way the index changes; it assumes index is in range for all
     * parallel arrays.
     */
    private void setValuesOfTextViews() {
        listView.setSelection(index);
        listView.setItemChecked(index, true);
        // Scrolls back to the top so a new entry does not open at the previous entry's scroll
        // position.
        scrollView.scrollTo(0, scrollView.getTop());
        tv_content.setText(itemsOfPrayBody[index]);
        tv_title.setText(itemsOfListView[index]);
        // The image is drawn as a background resource looked up by the same index; an entry with
        // no resource id gives 0.
        if(itemsOfimgs != null)
        img_page.setBackgroundResource(itemsOfimgs.getResourceId(index, 0));
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Toggles the drawer on the right edge, opened or closed from the menu button.
     */
    private void checkDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END))
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        else mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pressing the toolbar's back arrow, enabled in onCreate, ends the activity.
        switch (item.getItemId()){
            case android.R.id.home: finish();
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Feeds the drawer list from itemsOfListView of the enclosing activity, so the list always
     * matches the chosen category.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return itemsOfListView.length;
        }

        @Override
        public Object getItem(int position) {
            return itemsOfListView[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Typeface typeface = Typeface.createFromAsset(getAssets(),"bcompset.ttf");
            // A row view is inflated only when there is none to reuse; reused rows just get their
            // text replaced.
            if (convertView == null)
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.da_item, parent, false);

            TextView tv_list = convertView.findViewById(R.id.tv_list);
            tv_list.setTypeface(typeface);
            tv_list.setText(itemsOfListView[position]);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is the menu string at position i, cast back to CharSequence in setTitle.
        setTitle(adapter.getItem(i));

        // Moves the shared index to the tapped row so the next and back buttons continue from
        // there.
        index=i;
        setValuesOfTextViews();
        mDrawerLayout.closeDrawers();

    }

    private void setTitle(Object s) {
        tv_title.setText((CharSequence)s);
    }
}
