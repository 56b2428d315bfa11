/*
 * Shows a grid of the numbers 2 through 8 and returns the tapped cell's zero-based position as
 * IMAGE_NO, with result code 2, to the activity that started it.
 */
package com.dalrenex.cardwar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class PlayerCount extends MainActivity2 {
	private GridView photoGrid;
	private ArrayList<Integer> numbers;
	private CardImageAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		numbers = new ArrayList<Integer>(7);
		for(int i=0;i<7; i++) {
			numbers.add(i+2);
		}
		
		photoGrid = findViewById(R.id.gridView1);
		adapter = new CardImageAdapter(this, R.layout.photo, numbers, 2);
		photoGrid.setAdapter(adapter);
		
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
		        Intent intent = getIntent();            
		        intent.putExtra("IMAGE_NO", position);
		        // The position is returned, not the number shown: tapping the cell for 5 returns
		        // 3.
		        setResult(2, intent);
		        finish();  
		    } 
		});		

	}
}
