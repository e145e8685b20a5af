/*
 * Collects a comment for one article and posts it to the server. send checks that the comment text
 * is not empty and starts SendCommentTask, which builds a form-encoded POST with the article id,
 * name, message, title, device IPv4 address and stored user id. The task's result is non-null only
 * for an HTTP 200 reply; onPostExecute then confirms and closes the form, while any other outcome
 * shows a failure toast and keeps the typed text. The send menu item and the view click listener
 * both go through send.
 */
package com.apps.comments;

import weather.WeatherController;
import weather.WeatherSettings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.seltevex.libyaweather.R;

import registry.ServiceRegistry;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.google.android.gms.ads.AdRequest;

public class CommentsFormActivity extends Activity implements android.view.View.OnClickListener{
	
	private EditText nameTextField;
	private EditText titleTextField;
	
	
	private EditText commentTextField;
	
	
	private String articleId;

private	AdView adView;
	
	/**
	 * Walks every network interface and returns the text form of the first non-loopback IPv4
	 * address, such as 192.168.1.5. IPv6 and loopback addresses are skipped, and the method
	 * returns null when none is found or the interfaces cannot be read.
	 */
	public static String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                
	                if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address) { 
	                    return inetAddress.getHostAddress();
	                }
	                

	            }
	        }
	    } catch (SocketException ex) {
	        ex.printStackTrace();
	    }
	    
	    
	    
	    return null;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       
	      
	       setContentView(R.layout.form);
	       
	adView = this.findViewById(R.id.adarticle);
	 
	        
	        ServiceRegistry registry = ServiceRegistry.INSTANCE;

			WeatherSettings settings = (WeatherSettings) registry.get(WeatherController.class
                    .getName());
	     

			// With ads off, the ad view is hidden; otherwise an ad is requested using the
			// settings' request builder.
			if (!settings.isAdsEnabled())
			{

				adView.setVisibility(View.GONE);
			}
			else
			{
				AdRequest adRequest = settings.buildAdRequest();
				adView.loadAd(adRequest);
			}

	        
	        commentTextField = findViewById(R.id.comment_form_text_textfield);
	        
	        nameTextField = findViewById(R.id.comment_form_name_textfield);

	        titleTextField = findViewById(R.id.comment_form_title_textfield);

	    	// Text id passed on by the comments list; it becomes the articleid field of the post.
	    	articleId = getIntent().getStringExtra("ARTICLE_ID");
		}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {

	        getMenuInflater().inflate(R.menu.add_comment_activity_actions, menu);

	        return super.onCreateOptionsMenu(menu);

	    }
	 
	 @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {

	      switch (item.getItemId()) {

	            case android.R.id.home:

	            	CommentsFormActivity.this.finish();

	            	return true;
	                
	            case R.id.add_comment:

	            	// The menu path passes no view, and send does not use its argument.
	            	send(null);
	                
	                return true;
	             
	            default:
	                return true;
	        }

	       

	    }
	 
	 /**
	  * Runs the network post off the main thread. Its result string stays null unless the server
	  * answers 200, and that null is what onPostExecute tests.
	  */
	 private class SendCommentTask extends AsyncTask<String, String, String> {
	        
		 private String result;
	        
	        @Override
	        protected void onPreExecute() {
	            
	        }
	        
	        @Override
	        protected String doInBackground(String... params) {
	            
	            // Triggers onProgressUpdate, which does nothing.
	            publishProgress(""); // Calls onProgressUpdate()
	            
	            try {
	                
	                HttpClient httpClient = new DefaultHttpClient();
	    			 
	    			 ServiceRegistry registry = ServiceRegistry.INSTANCE;

	    			WeatherSettings settings = (WeatherSettings) registry.get(WeatherController.class 
	    						.getName());
	    			 
	    			 
	                // The target is the add-comment URL field of the settings object.
	                HttpPost httpPost = new HttpPost(((WeatherController) settings).addCommentUrl);
	                List nameValuePairs = new ArrayList(2);
	                
	                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommentsFormActivity.this);
	                
	                nameValuePairs.add(new BasicNameValuePair("articleid", articleId));
	                nameValuePairs.add(new BasicNameValuePair("name", nameTextField.getText().toString()));
	                nameValuePairs.add(new BasicNameValuePair("message", commentTextField.getText().toString()));
	                nameValuePairs.add(new BasicNameValuePair("title", titleTextField.getText().toString()));
	                // The value is null when no IPv4 address is found.
	                nameValuePairs.add(new BasicNameValuePair("ipaddress", CommentsFormActivity.getLocalIpAddress()));

	                // Falls back to the key name itself when no user id is stored, the same rule
	                // the article screen uses.
	                String userId = preferences.getString("libyaweatherusrid", "libyaweatherusrid");

	                nameValuePairs.add(new BasicNameValuePair("usrid", userId));
	               
	                //Url Encoding the POST parameters
	                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
	                
	                
	                // A blocking call, which is why it runs in doInBackground.
	                HttpResponse httpResponse = httpClient.execute(httpPost);
	                
	                // Only status 200 counts as sent; the result then becomes the status line
	                // text, such as HTTP/1.1 200 OK.
	                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                	this.result = httpResponse.getStatusLine().toString();
	                }
	            }
	            catch(Exception e) {
	                // Network and encoding failures are logged and leave the result null.
	                e.printStackTrace();
	            }
	            return this.result;
	        }
	        
	        @Override
	        protected void onPostExecute(String result) {
	        	
	        	// a failed post keeps the form open, so the comment is not lost
	        	if (result == null) {
	        		Toast.makeText(CommentsFormActivity.this.getBaseContext(), CommentsFormActivity.this.getResources().getString(R.string.comment_not_sent), Toast.LENGTH_SHORT).show();
	        		return;
	        	}
	        	// On success, the form closes after the confirmation toast.
	        	Toast.makeText(CommentsFormActivity.this.getBaseContext(), CommentsFormActivity.this.getResources().getString(R.string.comment_sent), Toast.LENGTH_SHORT).show();
	        	CommentsFormActivity.this.finish();
	        }
	        
	        
	        @Override
	        protected void onProgressUpdate(String... values) {
	        }
	        
	    }
	 
	 @Override
	public void onClick(View view)
	{
		
		
		
	
			send(view);
		
	}
	
	 public void send(View button)
		{
		 
		 
		 // Only the comment text is required; empty name or title fields are posted as empty
		 // strings.
		 if(commentTextField.getText().toString().length()>0)
		 {
			 SendCommentTask task = new SendCommentTask();
				// The task takes no parameters and reads everything from the form fields and
				// preferences.
				task.execute(new String[0]);
		 }
		 else
		 {
			 Toast.makeText(CommentsFormActivity.this.getBaseContext(), CommentsFormActivity.this.getResources().getString(R.string.all_fields_required), Toast.LENGTH_SHORT).show();
		 }
		 
		}

}
