/*
 * Shows a grid of picture numbers for one seat and returns the tapped cell's zero-based position
 * as IMAGE_NO. The result code is the seat number plus one, so the caller knows which seat chose.
 */
package com.dalrenex.cardwar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class PlayerImage extends MainActivity2 {
	private GridView photoGrid;
	private ArrayList<Integer> numbers;
	private CardImageAdapter adapter;
	private int playerNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		Intent intent = getIntent();
		playerNo = (Integer)intent.getSerializableExtra("PLAYER_NO");
		
		int maxValue = 10;
		// Seat 0 gets pictures 1 to 10; other seats also get 11, which the single-player setup
		// treats as a seat sitting out.
		if(playerNo > 0) {
			maxValue = 11;
		}
		
		numbers = new ArrayList<Integer>(maxValue);
		for(int i=0;i<maxValue; i++) {
			numbers.add(i+1);
		}
		
		photoGrid = findViewById(R.id.gridView1);
		adapter = new CardImageAdapter(this, R.layout.photo, numbers, 1);
		photoGrid.setAdapter(adapter);
		
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
		        Intent intent = getIntent();            
		        intent.putExtra("IMAGE_NO", position);
		        // Adding one keeps every seat's code above 0, the value a cancelled activity
		        // returns; seat 0 returns 1.
		        setResult(playerNo + 1, intent);
		        finish();  
		    } 
		});		

	}
}
