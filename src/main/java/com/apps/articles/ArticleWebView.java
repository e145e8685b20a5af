package com.apps.articles;

import weather.AppConfig;
import weather.WeatherController;
import weather.WeatherSettings;
import weather.UserAction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.comments.CommentsActivity;
import com.google.android.gms.ads.AdView;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import registry.ServiceRegistry;

import com.koushikdutta.async.future.FutureCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import article.Article;
import article.ArticleField;
import article.ArticleListener;
import article.ArticleType;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class ArticleWebView extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, ArticleListener {

	private String articleId;
    
	
	private AdView adView;
	View adLayout;
	

	private int commentsCount = 0;


    private Article article;
    

    
    private int likesCount = 0;

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.article_webview);

		if(getWindow()!=null) 	getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		
		setProgressBarIndeterminateVisibility(true);

		Drawable d = getResources().getDrawable(R.drawable.mybackactionbar);

		getSupportActionBar().setBackgroundDrawable(d);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		

		WebView webview;


		final boolean[] errorOccurred = {false};

		webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient(){
               @Override
               public void onPageFinished(WebView view, final String url){
                   super.onPageFinished(view,url);

                   if (errorOccurred[0]){

                       String summary = "<html><body><h2>" + getString(R.string.error_article) + "</h2></body></html>";
                       view.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                   }
               }

               @Override
               public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error)
               {

                   errorOccurred[0] = true;

               }


           });





		adView = new AdView(MeteoMaroc.getAppContext());
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

		ServiceRegistry registry = ServiceRegistry.INSTANCE;

		WeatherSettings appSettings = (WeatherSettings) registry.get(WeatherController.class
                .getName());

		AppConfig adSettings = appSettings.getAdConfig();

		if (adSettings != null && adSettings.getArticleTopBanner() != null && !"".equals(adSettings.getArticleTopBanner()))
		{
			adView.setAdUnitId(adSettings.getArticleTopBanner());
		}
		else
		{
			adView.setAdUnitId(getString(R.string.ad_article_top_rectangle_bloc_id_admob));
		}

        FrameLayout section = (FrameLayout) findViewById(R.id.adviewLayout);

        section.addView(adView);

        adLayout = (FrameLayout) findViewById(R.id.adviewLayout);

        adLayout.setBackground(null);


		if (!appSettings.isAdsEnabled())
		{

	        adLayout.setVisibility(View.GONE);
		}
		else
		{
			AdRequest adRequest = appSettings.buildAdRequest();
			adView.loadAd(adRequest);
		}
    

		articleId = String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0));
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		settings.registerOnSharedPreferenceChangeListener(this);

		String device_id = settings.getString("libyaweatherusrid",
				"libyaweatherusrid");

		String url = ((WeatherController) appSettings).articleDetailsUrl
				+ "&articleid=" + articleId + "&usrid=" + device_id
				+ "&phonelang="+Uri.encode(Locale.getDefault().getDisplayLanguage())+"&lang=AR";
		((Builders.Any.B) ((Builders.Any.B) Ion.with(MeteoMaroc.getAppContext()).load(url))
		
				.setTimeout(10000)).asJsonArray()
				.setCallback(new FutureCallback<JsonArray>() {

					@Override
					public void onCompleted(Exception e, JsonArray result) {

						if (e == null && result != null) {
							int index;

							if (result.getAsJsonArray() != null) {
								for (index = 0; index < result.getAsJsonArray()
										.size(); index++) {
									
									if(result.getAsJsonArray().get(index)!=null)
									{
									JsonObject resultObject = result.getAsJsonArray().get(index)
											.getAsJsonObject();
									
									Article a = new Article();
									
									if(resultObject!=null)
									{
										
										System.out.println("DB:"+resultObject.get("html"));
										
									if (resultObject.get("title") != null) {
										
										a.setTitle(resultObject.get("title")
												.getAsString());
									}

									
									if (resultObject.get("type") != null) {
										
										if (resultObject.get("type")
												.getAsString().equals("HTML")) {
											a.setType(ArticleType.HTML);											
										} else if (resultObject.get("type")
												.getAsString().equals("VIDEO")) {
											a.setType(ArticleType.VIDEO);											
										}								
										else {
											a.setType(ArticleType.IMAGE);
											
										}

									}

									if (resultObject.get("html") != null) {
										
										if (!"".equals(resultObject
												.get("html").getAsString())) {
											a.setHtml(true);

										}

									}
									
									}

									if (resultObject.get("field") != null) {
										if (resultObject.get("field")
												.getAsString().equals("ALERT")) {
											a.setField(ArticleField.ALERT);
										} else if (resultObject.get("field")
												.getAsString().equals("DISASTER")) {
											a.setField(ArticleField.DISASTER);
										} else if (resultObject.get("field")
												.getAsString().equals("NEWS")) {
											a.setField(ArticleField.NEWS);
										} else {
											a.setField(ArticleField.FORECAST);
										}
									} 
									
									if (resultObject.get("smallimage") != null) {
										
										a.setSmallImage(resultObject.get(
												"smallimage").getAsString());
									}
									if (resultObject.get("imagetext") != null) {
										
										a.setImageText(resultObject.get(
												"imagetext").getAsString());
									}
									
									if (resultObject.get("image") != null) {
										
										a.setImage(resultObject.get(
												"image").getAsString());
									}
									if (resultObject.get("shorttext") != null) {
										
										a.setShortText(resultObject.get(
												"shorttext").getAsString());
									}
									
									if (resultObject.get("date") != null) {
										
										a.setDate(resultObject.get(
												"date").getAsString());
									}

									if (resultObject.get("source") != null) {
										
										a.setSource(resultObject.get(
												"source").getAsString());
									}							
									
									if (resultObject.get("field") != null) {
										
										a.setId(
												resultObject.get("id").getAsInt());
									}
									if (resultObject.get("country") != null) {
										
										a.setCountry(
												resultObject.get("country").getAsString());
									}
									
									if (resultObject.get("comments") != null) {
										
										a.setCommentsCount(
												resultObject.get("comments").getAsInt());
									}
									if (resultObject.get("likes") != null) {
										
										a.setLikesCount(
												resultObject.get("likes").getAsInt());
									}
									
									if (resultObject.get("subcategory") != null) {
										
										a.setSubcategory(
												resultObject.get("subcategory").getAsString());
									}
									if (resultObject.get("secondaryimages") != null) {
										
										a.setSecondaryImages(
												resultObject.get("secondaryimages").getAsString().split(";"));
									}
									if (resultObject.get("commentallowed") != null) {
										
										if(resultObject.get("commentallowed").getAsInt()>0)
										{
										a.setCommentAllowed(false);	
										}
									}
									if (resultObject.get("likeallowed") != null) {
										
										if(resultObject.get("likeallowed").getAsInt()>0)
										{
											a.setLikeAllowed(false);	
										}
									}
									if (resultObject.get("likes") != null) {
										a.setLikesCount(
												resultObject.get("likes").getAsInt());	
										}

									a.addListener(ArticleWebView.this);
									ArticleWebView.this.article = a;


									if (resultObject.get("comments") != null) {
										ArticleWebView.this.commentsCount = resultObject
												.get("comments").getAsInt();
									}
									if (resultObject.get("likes") != null) {
										ArticleWebView.this.likesCount = resultObject
												.get("likes").getAsInt();
									}

									if (resultObject.get("html") != null) {

										// post the app's request parameters plus the article id to the article page
										String parms = "";
										StringBuilder builder = new StringBuilder();
										Map<String, List<String>> settings =  appSettings.buildRequestParams();
										Iterator<Map.Entry<String, List<String>>> iterator = settings
												.entrySet().iterator();

										while (iterator.hasNext()) {

											Map.Entry<String, List<String>> entry = iterator
													.next();

											String paramName = entry.getKey();
											List<String> paramValue = entry.getValue();

											for (String val : paramValue) {
												if (builder.length() > 0) {
													builder.append("&");
												}

												builder.append(paramName);
												builder.append("=");
												builder.append(Uri.encode(val));
											}

										}

										parms = builder.toString();
										
										parms = parms+"&articleid="+resultObject.get("id").getAsString();
										

										webview.setWebViewClient(new ArticleLinkHandler());

										webview.postUrl(resultObject.get("html").getAsString(), 
												parms.getBytes());
									}

									ArticleField field = ArticleField.FORECAST;
									if (resultObject.get("field") != null) {
										if (resultObject.get("field")
												.getAsString().equals("ALERT")) {
											ArticleField alert = ArticleField.ALERT;
										} else if (resultObject.get("field")
												.getAsString().equals("DISASTER")) {
											ArticleField disaster = ArticleField.DISASTER;
										}

									}
									}

								}
							}

							ArticleWebView.this
									.setProgressBarIndeterminateVisibility(false);
						} else {

							ArticleWebView.this
									.setProgressBarIndeterminateVisibility(false);

						}

					}
				});

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}

	@Override
	public void onArticleUpdated() {
		
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.article_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        if (item != null && item.getItemId() == android.R.id.home) {

	            ArticleWebView.this.onBackPressed();

	            return true;

	        }

	        // the article's comments and picture, once its details have arrived
	        if (item != null && article != null && item.getItemId() == R.id.article_comments_action) {
	            Intent intent = new Intent(this, CommentsActivity.class);
	            intent.putExtra("ARTICLE_ID", articleId);
	            intent.putExtra("COMMENT_ALLOWED", article.isCommentAllowed());
	            startActivity(intent);
	            return true;
	        }

	        if (item != null && article != null && item.getItemId() == R.id.article_image_action) {
	            Intent intent = new Intent(this, ImageActivity.class);
	            intent.putExtra("ARTICLE_IMAGE", article.getImage());
	            intent.putExtra("ARTICLE_IMAGE_TEXT", article.getImageText());
	            startActivity(intent);
	            return true;
	        }


	        return super.onOptionsItemSelected(item);

	    }
    public class ArticleLinkHandler extends WebViewClient {

    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    	
    		
    		Uri curl = Uri.parse(url);
			if("android.forecast.example".equals(Uri.parse(url).getHost()))
			{
				
				String origin = curl.getPath();
				String fragement = curl.getQueryParameter("articleid");
				String fr = curl.getFragment();
				ServiceRegistry registry = ServiceRegistry.INSTANCE;

				WeatherSettings appSettings = (WeatherSettings) registry.get(WeatherController.class.getName());
				int linkedId;
				try {
					linkedId = Integer.parseInt(fragement);
				} catch (NumberFormatException e) {
					// a link without a numeric article id opens nothing
					return true;
				}
				Intent intent = new Intent(appSettings.getMainActivity(), ArticleWebView.class);
				intent.putExtra("ARTICLE_TITLE", "");
				intent.putExtra("ARTICLE_ID", linkedId);
				intent.putExtra("ARTICLE_TEXT", "");
				intent.putExtra("ARTICLE_SOURCE", "");
				intent.putExtra("ARTICLE_DATE", "");
				intent.putExtra("ARTICLE_IMAGE", "");
				intent.putExtra("ARTICLE_IMAGE_TEXT", "");
				intent.putExtra("ARTICLE_VIDEO", "");
				intent.putExtra("ARTICLE_SUBCATEGORY", "");
				intent.putExtra("ARTICLE_COUNTRY", "");
				intent.putExtra("COMMENTS_NUMBER", "");
				intent.putExtra("LIKES_NUMBER", "");
		
				
				appSettings.handleNavigation(UserAction.ARTCILE_SELECTION, intent, null);

		  	  	return true;
			}
			else
			{
		        Intent externalIntent = new Intent(Intent.ACTION_VIEW,
		                Uri.parse(url));
		        externalIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		        externalIntent.setComponent(null);
		        externalIntent.setSelector(null);
		        view
		                .getContext().startActivity(externalIntent);
		        return true;
			}

    	}
    }
}
