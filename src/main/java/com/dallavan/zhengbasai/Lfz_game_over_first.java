package com.dallavan.zhengbasai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dallavan.farmerxiao.R;

/**
 * Name entry before the first upload: shows the score, takes the player's name, then uploads
 * through Lfz_game_over on the same Activity.
 */
public class Lfz_game_over_first implements View.OnClickListener {
	public Lfz_MainActivity ins;
	private EditText inputName;

	public Lfz_game_over_first(Lfz_MainActivity active) {
		ins = active;
		ins.setContentView(R.layout.lfz_game_over_first);

		TextView score = ins.findViewById(R.id.Firstscore);
		score.setText(Lfz_game_init.mUserData.m_score + "");

		inputName = ins.findViewById(R.id.lfz_gm_over_input_name);

		Button ok = ins.findViewById(R.id.lfz_gm_over_first_btn_ok);
		ok.setOnClickListener(this);

		Button close = ins.findViewById(R.id.lfz_game_over_first_btn_close);
		close.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.lfz_gm_over_first_btn_ok) {
			String name = inputName.getText().toString();
			if (name.length() == 0) {
				Toast.makeText(ins, "请输入名字！", Toast.LENGTH_SHORT).show();
			} else {
				Lfz_game_init.mUserData.PlayerName = name;
				ins.game_over = new Lfz_game_over(ins);
			}
		} else if (v.getId() == R.id.lfz_game_over_first_btn_close) {
			// As Lfz_game_over's close: the game is told through what 14.
			Lfz_zhengba_common.mHandler.sendEmptyMessage(14);
			ins.finish();
		}
	}
}
