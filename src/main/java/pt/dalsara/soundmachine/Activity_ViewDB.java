/*
 * Lets the user type raw SQL, run it on the database opened through DbModel, and see the result as
 * a table. The OK button calls query. query returns a String grid whose row 0 holds column names
 * and whose later rows hold values; on failure it returns a two-row error grid. createView then
 * rebuilds the TableLayout from that grid.
 */
package pt.dalsara.soundmachine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.db.sqlite.DbModel;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Activity_ViewDB extends Activity {

	EditText fieldProcura;
	EditText termoPesquisa;
	ListView listaView;
	DbController dataAdapter;
	Spinner  spin_zona;
	TextView descricaoPesquisa;
	
	String valorProcura = "";
	int tipo_zona_selected = -1;
	int[]  id_zonas;
	String [] nome_zonas;
	/**
	 * Last grid returned by query. It is kept in a field between clicks.
	 */
	String [][] tabela;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_bd);

		fieldProcura = (EditText) findViewById(R.id.et_query);
		fieldProcura.setText(" SELECT * FROM sounds WHERE posX = 0 AND posY = 0 ");

		Button ok = (Button) findViewById(R.id.b_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// query returns null for text shorter than 3 characters, and createView then
				// leaves the current table unchanged.
				tabela = query(fieldProcura.getText().toString());
				createView(tabela);
			}
		});
		
	
	}
	
	/**
	 * Opens a writable database through a new DbModel on each call and runs the text through
	 * rawQuery. It builds a grid of (rows + 1) by columns. For example, 2 rows of 3 columns give a
	 * 3 by 3 grid with the column names in row 0.
	 */
	public String[][]  query(String query ){
		
		// Input such as "" or "ab" gives null rather than a grid.
		if(query.length()<3) return null;
		
		SQLiteDatabase db;
		DbModel openHelper = new DbModel(this); 
		db = openHelper.getWritableDatabase();
		
		Cursor cursor;
	// Faz a query
		String [] arguments = null;
		try{
			// With arguments null the query text is run as written, with no ? values bound.
			cursor = db.rawQuery(query, arguments);
			
		}catch(SQLException e){
			String [][] e_tabela;
			// Errors are returned as a 2 by 1 grid: "ERRO:" as the header and the exception text
			// as the single row. createView shows this as a one-column table.
			e_tabela = new String[2][1];
			
			e_tabela [0][0] = "ERRO:";
			e_tabela [1][0] = ""+e;
			
			db.close();
			return e_tabela;
			
		}catch(Exception e){
			String [][] e_tabela;
			e_tabela = new String[2][1];
			
			e_tabela [0][0] = "ERRO:";
			e_tabela [1][0] = ""+e;
			
			db.close();
			return e_tabela;
		}

	//criar a tabela	
		int count_col  = cursor.getColumnCount();
		// Number of result rows; the grid adds one more row for the header.
		int count_rele = cursor.getCount();
	
		String[][] tabela = new String[count_rele+1][count_col];

	//preencher  a tabela com os nomes dos campos
		for (int i = 0; i < count_col; i++){
			String columnName = cursor.getColumnName(i);
			// The trailing spaces keep header cells apart on screen.
			tabela[0][i] = columnName+"   ";
		}		
		
				
	//preencher a tabela com resultados da query
		if(cursor.moveToFirst()){
			// Starts at 1 because row 0 already holds the column names.
			int t_ind = 1;//tem uma linha em cima igual as colunas
			do{
				for (int i = 0; i < count_col; i++) {
					// SQL NULL values come back as null and are stored as null.
					String valor = cursor.getString(i);
					tabela[t_ind][i] = valor;
					
					Log.v("Activity_ViewDB", "#: "+valor);
				}
				
				t_ind++;
			}while(cursor.moveToNext());
		}
		
		// The cursor is closed before the database.
		cursor.close();
		if (db != null) db.close();
		
		return tabela;
	}

	/**
	 * Does nothing when given null. Otherwise it clears the table and adds row 0 as blue header
	 * text under a blue divider. Every other row is added as black text with a white divider below
	 * it.
	 */
	void createView(String [][] tabela){
		if(tabela==null)return ;
		
		TableLayout tableLayout =  (TableLayout) findViewById(R.id.tl_tabela);
		// Clearing first makes each run replace the previous result instead of appending to it.
		tableLayout.removeAllViewsInLayout();
		
		
		// True only for the first row of the grid (j = 0).
		boolean header = true;
		for (int j = 0; j < tabela.length ; j++){ 
			
			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			if(header){
				header = false;
				for (int i = 0; i < tabela[j].length ; i++){  //colunas em linha
					TextView label_pos = new TextView(this);
					label_pos.setText(tabela[j][i]);
					label_pos.setTextColor(Color.BLUE);
					label_pos.setTextSize(15);
					tableRow.addView(label_pos);
				}
				tableLayout.addView(tableRow);
				View linhaDivisoria = new View(this); //Para fazer uma linha na tabela
				// A height of 1 pixel makes this view act as a divider line.
				TableRow.LayoutParams boundsParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				linhaDivisoria.setLayoutParams(boundsParams);
				linhaDivisoria.setBackgroundColor(Color.BLUE);
				tableLayout.addView(linhaDivisoria);
		
				// Skips the body-row code so the header row is not added twice.
				continue;
			}
			
		//colunas ============
			for (int i = 0; i < tabela[j].length ; i++){  //colunas em linha
				TextView label_pos = new TextView(this); 
				label_pos.setText(tabela[j][i]);
				label_pos.setTextColor(Color.BLACK);
				label_pos.setTextSize(15);
				tableRow.addView(label_pos);
			}
			tableLayout.addView(tableRow);
			
			//Para fazer uma linha na tabela
			View linhaDivisoria = new View(this); 
			TableRow.LayoutParams boundsParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			linhaDivisoria.setLayoutParams(boundsParams);
			linhaDivisoria.setBackgroundColor(Color.WHITE);
			tableLayout.addView(linhaDivisoria);
			//====================

		}
	}
}
