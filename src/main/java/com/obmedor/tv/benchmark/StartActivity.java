/*
 * Shows the article titles as a plain list and, on a tap, starts ContenuActivity with the tapped
 * article's title, text and image location as intent extras.
 */
package com.obmedor.tv.benchmark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the titles of the articles in res/values/articles.xml. A tap opens ContenuActivity with
 * that article.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //Remove title bar
        getSupportActionBar().hide();

        // The three arrays are read at the same position, so they must list the articles in the
        // same order; a contents or images array shorter than the titles makes a tap on a later
        // row throw ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.article_titles);
        final String[] contents = getResources().getStringArray(R.array.article_contents);
        final String[] images = getResources().getStringArray(R.array.article_images);

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StartActivity.this, ContenuActivity.class);
                intent.putExtra("imageUrl", images[position]);
                intent.putExtra("Content", contents[position]);
                intent.putExtra("Title", titles[position]);
                startActivity(intent);
            }
        });
    }
}
