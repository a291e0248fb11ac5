package myapps.cultureg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import myapps.cultureg.R;

public class ReponseAdapter extends BaseAdapter {
	private final Context mContext;
	private final List <String> listString;
	private final LayoutInflater mInflater;
	private boolean animation =false;
	/**
	 * constructeur de l'adapteur
	 * @param c le contexte
	 * @param aListString le tableau des reponses
	 * @param an si la reponse clickée doit avoir une animation ou pas
	 */
	public ReponseAdapter(Context c, List <String> aListString, boolean an) {
		mContext = c;
		listString = aListString;
		mInflater = LayoutInflater.from(mContext);
		animation = an;
	}
	@Override
	public int getCount() {	
		return listString.size();
	}

	@Override
	public Object getItem(int position) {
		return listString.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position itself.
		return position;
	}
	/** retourne la vue de chaque cellule en adaptant la couleur de la cellule en fonction du numero de celle-ci
	 * @param position
	 * @param convertView
	 * @param parent
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LinearLayout layoutItem;
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself; parent is still passed
			// so the row layout's params apply.
			layoutItem = (LinearLayout) mInflater.inflate(R.layout.listview_bouton_colore, parent, false);
		} else {
			/*
			 * Si la vue existe déjà, nul besoin de la recréer, on la récupère simplement !
			 */
			layoutItem = (LinearLayout) convertView;
		}
		final TextView texteAffiche = (TextView) layoutItem.findViewById(R.id.texteAffiche);
		RelativeLayout caseColoree = (RelativeLayout) layoutItem.findViewById(R.id.caseColoree);
		texteAffiche.setText(listString.get(position));
		// Colours follow the row index, not the answer: rows 0 to 4 get fixed colours and every
		// later row is red. Alpha 150 of 255 gives about 59% opacity. Text and square always share
		// a colour, and setting it here undoes the transparency left on a recycled view.
		switch (position){
		case 0 :
			texteAffiche.setTextColor(Color.argb(150, 0, 210, 32));
			caseColoree.setBackgroundColor(Color.argb(150, 0, 210, 32));
			break;
		case 1 : 
			texteAffiche.setTextColor(Color.argb(150, 0, 32, 210));
			caseColoree.setBackgroundColor(Color.argb(150, 0, 32, 210));
			break;
				
		case 2:
			texteAffiche.setTextColor(Color.argb(150, 200, 210, 32));
			caseColoree.setBackgroundColor(Color.argb(150, 200, 210, 32));
			break;
			
		case 3:
			texteAffiche.setTextColor(Color.argb(150, 200, 110, 132));
			caseColoree.setBackgroundColor(Color.argb(150, 200, 110, 132));
			break;
			
		case 4 :
			texteAffiche.setTextColor(Color.BLACK);
			caseColoree.setBackgroundColor(Color.BLACK);
			break;
		default : texteAffiche.setTextColor(Color.RED);
		caseColoree.setBackgroundColor(Color.RED);
		break;	
		}
		texteAffiche.setTag(position);
		/**
		 * si on a une animation lorsqu'un toucher est detecte
		 */
		if (animation){
			// The listener is added only when animation is on. On any touch it makes the text
			// fully transparent (alpha 0) and returns false, so the event is not consumed and
			// click handling on the row still runs.
			texteAffiche.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					texteAffiche.setTextColor(Color.argb(0, 200, 110, 132));
					return false;
				}
			});
		}
		return layoutItem;
	}
	

}
