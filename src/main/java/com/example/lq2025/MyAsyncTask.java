package com.example.lq2025;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class MyAsyncTask extends AsyncTask<String, Void, String> {

	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	HttpResponse response;
	private String content =  "";

	public MyAsyncTask(Context context) {

	}

	@Override
	protected String doInBackground(String... urls) {
		CString   cADN = new CString();
	
		try {
			// set the download URL, a url that points to a file on the internet
			// this is the file to be downloaded
				String URL = cADN.vURL(urls[0]);

			// Create a new HttpClient and GET request
			HttpClient client = new DefaultHttpClient();
	
			            HttpGet request = new HttpGet(URL);
			StringBuffer sbuffer = new StringBuffer();
	
			HttpResponse response = client.execute(request);
	
			// get the result of the task
			InputStream stream = response.getEntity().getContent();
			int nh=0;
	
			// read byte by byte; the UTF-8 pairs that start with 195 (Ñ, ñ and the accented letters) are decoded
			while (true) {
				int ir = stream.read();
				if (ir == -1 || isCancelled())
					break;
				if (++nh >= 1){
						if(ir == 195 ){
							int isk   = stream.read();
							if(isk >= 128 && isk < 192) sbuffer.append((char) (0xC0 | (isk & 0x3F)));
							continue;
						}
						
						sbuffer.append((char) ir);
				}
			}
	
			content =	sbuffer.toString()
			   			.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">", "")
			   			.replace("</string>", "")
			   			.replace("&lt;", "<")
			   			.replace("&gt;", ">");

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("onu_rl", "ERROR :: " + e.getMessage());
			content = "";
		}
		
		return cADN.StrDO(content);
	}
	
}
