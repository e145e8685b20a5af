package com.apps.articles;

import weather.AppConfig;
import weather.WeatherController;
import weather.WeatherSettings;
import weather.UserAction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import registry.ServiceRegistry;

import h8.e_2;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import u7.m_2;

import article.Article;
import article.ArticleField;
import article.ArticleListener;
import article.ArticleType;

import w2.f_2;
import w2.g_2;

public class ArticleWebView extends d.c_2 implements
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

		D().q(d);

		D().t(true);
		D().s(true);
		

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





		adView = new AdView(MeteoMaroc.c());
		adView.setAdSize(g_2.o);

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
			f_2 adRequest = appSettings.buildAdRequest();
			adView.c(adRequest);
		}
    

		articleId = String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0));
		WebView.setWebContentsDebuggingEnabled(true);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		settings.registerOnSharedPreferenceChangeListener(this);

		String device_id = settings.getString("libyaweatherusrid",
				"libyaweatherusrid");

		String url = ((WeatherController) appSettings).articleDetailsUrl
				+ "&articleid=" + articleId + "&usrid=" + device_id
				+ "&phonelang="+Locale.getDefault().getDisplayLanguage()+"&lang=AR";
		((u8.c_2) ((u8.c_2) r8.k_2.o(MeteoMaroc.c()).l(url))
		
				.d(10000)).e()
				.j(new e_2<u7.g_2>() {

					@Override
					public void a(Exception e, u7.g_2 result) {

						if (e == null && result != null) {
							int index;

							if (result.f() != null) {
								for (index = 0; index < result.f()
										.size(); index++) {
									
									if(result.f().t(index)!=null)
									{
									m_2 resultObject = result.f().t(index)
											.i();
									
									Article a = new Article();
									
									if(resultObject!=null)
									{
										
										System.out.println("DB:"+resultObject.v("html"));
										
									if (resultObject.v("title") != null) {
										
										a.setTitle(resultObject.v("title")
												.m());
									}

									
									if (resultObject.v("type") != null) {
										
										if (resultObject.v("type")
												.m().equals("HTML")) {
											a.setType(ArticleType.HTML);											
										} else if (resultObject.v("type")
												.m().equals("VIDEO")) {
											a.setType(ArticleType.VIDEO);											
										}								
										else {
											a.setType(ArticleType.IMAGE);
											
										}

									}

									if (resultObject.v("html") != null) {
										
										if (!"".equals(resultObject
												.v("html").m())) {
											a.setHtml(true);

										}

									}
									
									}

									if (resultObject.v("field") != null) {
										if (resultObject.v("field")
												.m().equals("ALERT")) {
											a.setField(ArticleField.ALERT);
										} else if (resultObject.v("field")
												.m().equals("DISASTER")) {
											a.setField(ArticleField.DISASTER);
										} else if (resultObject.v("field")
												.m().equals("NEWS")) {
											a.setField(ArticleField.NEWS);
										} else {
											a.setField(ArticleField.FORECAST);
										}
									} 
									
									if (resultObject.v("smallimage") != null) {
										
										a.setSmallImage(resultObject.v(
												"smallimage").m());
									}
									if (resultObject.v("imagetext") != null) {
										
										a.setImageText(resultObject.v(
												"imagetext").m());
									}
									
									if (resultObject.v("image") != null) {
										
										a.setImage(resultObject.v(
												"image").m());
									}
									if (resultObject.v("shorttext") != null) {
										
										a.setShortText(resultObject.v(
												"shorttext").m());
									}
									
									if (resultObject.v("date") != null) {
										
										a.setDate(resultObject.v(
												"date").m());
									}

									if (resultObject.v("source") != null) {
										
										a.setSource(resultObject.v(
												"id").m());
									}							
									
									if (resultObject.v("field") != null) {
										
										a.setId(
												resultObject.v("id").a());
									}
									if (resultObject.v("country") != null) {
										
										a.setCountry(
												resultObject.v("country").m());
									}
									
									if (resultObject.v("comments") != null) {
										
										a.setCommentsCount(
												resultObject.v("comments").a());
									}
									if (resultObject.v("likes") != null) {
										
										a.setLikesCount(
												resultObject.v("likes").a());
									}
									
									if (resultObject.v("subcategory") != null) {
										
										a.setSubcategory(
												resultObject.v("subcategory").m());
									}
									if (resultObject.v("secondaryimages") != null) {
										
										a.setSecondaryImages(
												resultObject.v("secondaryimages").m().split(";"));
									}
									if (resultObject.v("commentallowed") != null) {
										
										if(resultObject.v("commentallowed").a()>0)
										{
										a.setCommentAllowed(false);	
										}
									}
									if (resultObject.v("likeallowed") != null) {
										
										if(resultObject.v("likeallowed").a()>0)
										{
											a.setLikeAllowed(false);	
										}
									}
									if (resultObject.v("likes") != null) {
										a.setLikesCount(
												resultObject.v("likes").a());	
										}

									a.addListener(ArticleWebView.this);
									ArticleWebView.this.article = a;


									if (resultObject.v("comments") != null) {
										ArticleWebView.this.commentsCount = resultObject
												.v("comments").a();
									}
									if (resultObject.v("likes") != null) {
										ArticleWebView.this.likesCount = resultObject
												.v("likes").a();
									}

									if (resultObject.v("html") != null) {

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
												builder.append(val);
											}

										}

										parms = builder.toString();
										
										parms = parms+"&articleid="+resultObject.v("id").m();
										

										webview.setWebViewClient(new ArticleLinkHandler());

										webview.postUrl(resultObject.v("html").m(), 
												parms.getBytes());
									}

									ArticleField field = ArticleField.FORECAST;
									if (resultObject.v("field") != null) {
										if (resultObject.v("field")
												.m().equals("ALERT")) {
											ArticleField alert = ArticleField.ALERT;
										} else if (resultObject.v("field")
												.m().equals("DISASTER")) {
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
	    public boolean onOptionsItemSelected(MenuItem item) {

	        if (item != null && item.getItemId() == android.R.id.home) {

	            ArticleWebView.this.onBackPressed();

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
				Intent intent = new Intent(appSettings.getMainActivity(), ArticleWebView.class);
				intent.putExtra("ARTICLE_TITLE", "");
				intent.putExtra("ARTICLE_ID", Integer.parseInt(fragement));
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
