package com.melverio.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.GoogleAdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The online score list of one server, a page of five entries at a time, with a form that
 * submits the last saved score when the submit flag is set.
 *
 * Server protocol:
 * POST {server}, body name=<urlencoded>&score=<int>, answers 200 with the new entry's rank
 * (1-based) as plain text.
 * GET {server}?start=<0-based offset>&count=<n> answers 200 with one line per entry
 * "rank<TAB>name<TAB>score", nothing when past the end.
 * Anything else is a failure.
 *
 * Requests run on their own threads and report back through the handler on the main looper.
 */
public class OnlineScoreActivity extends Activity implements View.OnClickListener {
	private static final int PAGE_SIZE = 5;

	private static final int[] RANK_IDS = { R.id.rank1, R.id.rank2, R.id.rank3, R.id.rank4, R.id.rank5 };
	private static final int[] NAME_IDS = { R.id.name1, R.id.name2, R.id.name3, R.id.name4, R.id.name5 };
	private static final int[] SCORE_IDS = { R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5 };

	private String server = null;

	private View submitLayout = null;
	private View networkProgress = null;

	/**
	 * Offset of the page on screen, and whether that page had all five rows.
	 */
	private int start = 0;
	private boolean full = false;

	/**
	 * Requests still running; network_progress is shown while this is above 0. Only the UI
	 * thread touches it.
	 */
	private int running = 0;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.POST_REQUSET_OK: {
					endRequest();
					int rank = msg.arg1;
					Toast.makeText(OnlineScoreActivity.this, getString(R.string.rank_text, rank), Toast.LENGTH_SHORT).show();
					// One submission per game over.
					submitLayout.setVisibility(View.GONE);
					query((rank - 1) / PAGE_SIZE * PAGE_SIZE);
					break;
				}
				case R.id.POST_REQUEST_FAILED: {
					endRequest();
					Toast.makeText(OnlineScoreActivity.this, R.string.score_error, Toast.LENGTH_SHORT).show();
					break;
				}
				case R.id.QUERY_FAILED: {
					endRequest();
					Toast.makeText(OnlineScoreActivity.this, R.string.query_failed, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);

		Intent intent = getIntent();
		server = intent.getStringExtra(ScoreUtil.EXTRA_SERVER);
		boolean submit = intent.getBooleanExtra(ScoreUtil.EXTRA_SUBMIT, false);
		boolean moreOnTop = intent.getBooleanExtra(ScoreUtil.EXTRA_MORE_ON_TOP, false);

		if(ScoreUtil.ad != null){
			ScoreUtil.ad.show(this, (GoogleAdView)findViewById(R.id.ad_area), moreOnTop);
		}

		submitLayout = findViewById(R.id.submit_layout);
		submitLayout.setVisibility(submit ? View.VISIBLE : View.GONE);
		networkProgress = findViewById(R.id.network_progress);

		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.top).setOnClickListener(this);
		findViewById(R.id.previous).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);

		query(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.submit:{
				String name = ((EditText)findViewById(R.id.name)).getText().toString().trim();
				if(name.length() == 0){
					name = getString(R.string.anonymous);
				}
				post(name, Storage.getLastScore(this));
				break;
			}
			case R.id.top:{
				query(0);
				break;
			}
			case R.id.previous:{
				if(start > 0){
					query(Math.max(0, start - PAGE_SIZE));
				}
				break;
			}
			case R.id.next:{
				if(full){
					query(start + PAGE_SIZE);
				}
				break;
			}
		}
	}

	private void beginRequest() {
		running++;
		networkProgress.setVisibility(View.VISIBLE);
	}

	private void endRequest() {
		running--;
		if(running == 0){
			networkProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the score; the handler gets POST_REQUSET_OK with the rank in arg1, or
	 * POST_REQUEST_FAILED.
	 */
	private void post(final String name, final int score) {
		beginRequest();
		new Thread() {
			@Override
			public void run() {
				Message message;
				try {
					String body = "name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + score;
					HttpURLConnection connection = (HttpURLConnection)new URL(server).openConnection();
					try {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = connection.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
						List<String> lines = readLines(connection);
						int rank = Integer.parseInt(lines.get(0).trim());
						message = handler.obtainMessage(R.id.POST_REQUSET_OK, rank, 0);
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					message = handler.obtainMessage(R.id.POST_REQUEST_FAILED);
				} catch (RuntimeException e) {
					// An empty or non-numeric answer.
					message = handler.obtainMessage(R.id.POST_REQUEST_FAILED);
				}
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * Loads the page at offset from; on success it is shown, otherwise the handler gets
	 * QUERY_FAILED and the page on screen stays.
	 */
	private void query(final int from) {
		beginRequest();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection)new URL(server + "?start=" + from + "&count=" + PAGE_SIZE).openConnection();
					final List<String[]> rows = new ArrayList<String[]>();
					try {
						for(String line : readLines(connection)){
							if(line.length() == 0){
								continue;
							}
							// The name sits between the first and the last tab.
							int first = line.indexOf('\t');
							int last = line.lastIndexOf('\t');
							if(first < 0 || first == last){
								throw new IOException("Bad score line: " + line);
							}
							rows.add(new String[] { line.substring(0, first), line.substring(first + 1, last), line.substring(last + 1) });
						}
					} finally {
						connection.disconnect();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							endRequest();
							showPage(from, rows);
						}
					});
				} catch (IOException e) {
					handler.sendEmptyMessage(R.id.QUERY_FAILED);
				}
			}
		}.start();
	}

	/**
	 * The answer's lines; an IOException for anything but 200.
	 */
	private static List<String> readLines(HttpURLConnection connection) throws IOException {
		int code = connection.getResponseCode();
		if(code != HttpURLConnection.HTTP_OK){
			throw new IOException("HTTP " + code);
		}
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		try {
			String line;
			while((line = reader.readLine()) != null){
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	private void showPage(int from, List<String[]> rows) {
		start = from;
		full = rows.size() == PAGE_SIZE;
		for(int i = 0; i < PAGE_SIZE; i++){
			boolean filled = i < rows.size();
			((TextView)findViewById(RANK_IDS[i])).setText(filled ? rows.get(i)[0] : "");
			((TextView)findViewById(NAME_IDS[i])).setText(filled ? rows.get(i)[1] : "");
			((TextView)findViewById(SCORE_IDS[i])).setText(filled ? rows.get(i)[2] : "");
		}
	}
}
