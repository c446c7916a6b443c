/*
 * Shows a tabbed feed of tweets for an event, one tab per profile name or hashtag read from the
 * event's "Twitter" JSON settings, and lets the user share a tweet for the current tab.
 * onCreateView parses the settings, builds the tab list and credentials, and wires the ViewPager,
 * whose child TwitterTabsFragment pages start a DownloadTweetJson task when created or shown. Each
 * task fetches seven tweets at a time through the server's Twitter proxy, signed with OAuth, and
 * appends them to the shared TwitterObjects list on the UI thread. Paging state lives in the outer
 * fragment (MaxId, TweetRepeatCounter, TwitterObjects) and is reset whenever the visible tab
 * changes, so all pages share one list and one running task.
 */
package com.valdatix.ndia2018;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.twitter.Twitt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.Twitter;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class TwitterTabActivity extends BaseFragment {
	/**
	 * TweetRepeatCounter counts consecutive downloads that added nothing; once it reaches 3 the
	 * scroll listener stops requesting more pages for the current tab.
	 */
	int PreTweetListSize=0,PreBeforeADDTweetListSize=0,TweetRepeatCounter=0;
	String AccessToken=null,AccessSecret=null,ConsumerKey=null,ConsumerSecret=null;
	TwitterAdapterNew TwitterAdapter=null;
	DownloadTweetJson Task=null;
	/**
	 * Id of the last tweet parsed from the previous response; null means the next request fetches
	 * the newest tweets instead of an older page.
	 */
	String MaxId=null;
	Dialog dialog;
	/**
	 * Tab terms in pager order, so a pager position is also an index into this list for titles,
	 * downloads and sharing.
	 */
	List<String> SearchProfileNameHashTags = new ArrayList<String>();
	Twitter twitter;
	/**
	 * Requests go to the app's own server under a "twitter/1.1/" path rather than straight to the
	 * public API.
	 */
	private String TwitterBaseUrl=ApplicationClass.getInstance().getString(R.string.server_url)+"twitter/1.1/";
	ArrayList<Tweets> TwitterObjects = new ArrayList<Tweets>();
	String HashTagName=null,ProfileName=null;
	public static String ekey ;
	TextView Loading=null;
	ApplicationResource AppRes=null;
	Theme thm= null;
	SectionsPagerAdapter mSectionsPagerAdapter=null;
	ViewPager mViewPager;
	ListView listtweet=null;
	boolean isViewShown = false;
	CountlyAnalyticsSingleton countlyAnalytics=null;
	View twitterTabActivityView;
	MenuNameValueSingleton menuobject = null; int i=0;
	int ImagePos=0;
	final Handler handler = new Handler();
	Runnable runnable =null;
	 protected ImageLoader imageLoader = ImageLoader.getInstance();
	 String headerLabel;
	 Fragment fragment;
	@Override
	public void onDetach() {
	    super.onDetach();

	    // Reset the support library's child fragment manager so a stale one is not reused after reattaching
	    try {
	        // Any failure to find or write the field is rethrown unchecked, so a support library
	        // without this field crashes on detach.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);
	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		twitterTabActivityView=inflater.inflate(R.layout.twitter_tabs,null);
		SearchProfileNameHashTags.clear();
		fragment = this;
		AppRes=ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		StringBuilder strBuilder;
		strBuilder=NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Twitter");
		// Relaxes the thread policy for the whole UI thread, not only for this fragment.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);
		LinearLayout inner_content=(LinearLayout)twitterTabActivityView.findViewById(R.id.inner_content);

		inner_content.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel("Twitter");
		ImageButton PostTweet=(ImageButton)twitterTabActivityView.findViewById(R.id.postTweet);
		String stwDisplayPro="",stwDisplaySearch="";
		if(strBuilder!=null){
			try{
				JSONObject allhotelobject = new JSONObject(strBuilder.toString());
		    	JSONObject twitterdetails = allhotelobject.getJSONObject("TwitterDetails");
		    	JSONObject tw_setting = allhotelobject.getJSONObject("Settings");
		    	stwDisplayPro = tw_setting.getString("STW_DisplayProfile");
		    	stwDisplaySearch = tw_setting.getString("STW_DisplaySearch");
		    	HashTagName = twitterdetails.getString("ESI_TwitterSearchText");
		    	ProfileName = twitterdetails.getString("ESI_TwitterUserName");
		    	// Only the literal string "true" enables a group; a missing key throws and skips
		    	// all later parsing, including the credentials.
		    	if(stwDisplayPro.equals("true")){
		    		SearchProfileNameHashTags.addAll(Arrays.asList(twitterdetails.getString("ESI_TwitterUserName").split(",")));
		    	}
		    	if(stwDisplaySearch.equals("true")){
		    		SearchProfileNameHashTags.addAll(Arrays.asList(twitterdetails.getString("ESI_TwitterSearchText").split(",")));
		    	}
		    	// Drops entries equal to the text "null"; the index is stepped back after each
		    	// removal so the shifted element is not skipped, e.g. ["@a","null","#b"] removes
		    	// index 1 and then checks "#b" at index 1.
		    	for(int i=0;i<SearchProfileNameHashTags.size();i++){
		    		if(SearchProfileNameHashTags.get(i).equals("null")){
		    			SearchProfileNameHashTags.remove(i);
		    			i--;
		    		}
		    	}
		    	// The sort is stable and only separates hashtags from the rest, so
		    	// ["@a","#b","@c","#d"] becomes ["#b","#d","@a","@c"] with each group's order
		    	// kept.
		    	Collections.sort(SearchProfileNameHashTags, new MyHashComparable());
		    	AccessToken=twitterdetails.getString("ESI_TwitterAccessToken");
		    	AccessSecret=twitterdetails.getString("ESI_TwitterAccessTokenSecret");
		    	ConsumerKey=twitterdetails.getString("ESI_TwitterConsumerKey");
		    	ConsumerSecret=twitterdetails.getString("ESI_TwitterConsumerSecret");
			}catch(Exception e){e.printStackTrace();}
			
			// Shares using the term of the tab currently shown; nothing is shared when the list is
			// empty, and the offline case only shows a toast.
			PostTweet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isNetworkAvailable()){
						Twitt tweet = new Twitt(getActivity(),ConsumerKey,ConsumerSecret);	
						if(!SearchProfileNameHashTags.isEmpty())
							tweet.shareToTwitter(SearchProfileNameHashTags.get(mViewPager.getCurrentItem()),ekey);
						}
					else
						showMessage(getActivity(),AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
				      return;
				      }
			});
			
			
				// The pager is set up only when the settings file was found, so without it the
				// page shows no tabs.
				mViewPager = (ViewPager) twitterTabActivityView.findViewById(R.id.pager);
				mSectionsPagerAdapter = new TwitterTabActivity.SectionsPagerAdapter(fragment);
				mViewPager.setAdapter(mSectionsPagerAdapter);
				 PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(twitterTabActivityView.findViewById(R.id.pager_title_strip));
				 ViewPager.LayoutParams params = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
			        // Marking the strip as a decor view keeps the pager from treating it as one of
			        // its pages.
			        params.isDecor = true;
			        pagerTabStrip.setDrawFullUnderline(false);
			        pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
			        pagerTabStrip.setBackgroundColor(Color.WHITE);
			        pagerTabStrip.setNonPrimaryAlpha(0.5f);
			        pagerTabStrip.setTextSpacing(20);
			        pagerTabStrip.setTextColor(thm.getHeaderBackColor());
			        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int arg0) {}
						@Override
						public void onPageScrolled(int arg0, float arg1,int arg2) {}
						@Override
						public void onPageSelected(int arg0) {
							// Switching tabs discards the old tab's tweets and paging state so the
							// next download starts from the newest tweets of the new term.
							TwitterObjects.clear();
							TweetRepeatCounter=0;
							PreTweetListSize=TwitterObjects.size();
							MaxId=null;
						}
					});
			       
			
		}
		return twitterTabActivityView;	
	}
	
	/**
	 * One pager page; it holds no tweets itself but points the outer fragment's list view, adapter
	 * and task at its own layout.
	 */
	public static class TwitterTabsFragment extends Fragment{
		View rootView = null;
		 String key = "0";
		 int pos;
		 TwitterTabActivity instance;
		/**
		 * Used when the system recreates the page; instance is then found through
		 * getParentFragment in onCreateView.
		 */
		public TwitterTabsFragment()
		{
		}
		public  TwitterTabsFragment(int position,TwitterTabActivity instance)
		{
			  this.pos = position;
			  this.instance = instance;
		  }
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			
			super.onActivityCreated(savedInstanceState);
			// Restores the tab position stored under key "0" by onSaveInstanceState.
			if (savedInstanceState != null) {
				pos = savedInstanceState.getInt(key);
			    }
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {	
			super.onSaveInstanceState(outState);
			outState.putInt(key, pos);
		}
		
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			if(instance==null)
				instance=(TwitterTabActivity)getParentFragment();
			rootView=inflater.inflate(R.layout.twitter_list,container,false);
			instance.listtweet=(ListView)rootView.findViewById(R.id.listtweet);
			instance.TwitterAdapter = new TwitterAdapterNew(getActivity(),R.layout.twitter_activity_item, instance.TwitterObjects,"EEE MMM dd HH:mm:ss ZZ yyyy",instance.mainFragmentActivity);
			// isViewShown is set by setUserVisibleHint when it already started a download, so this
			// check avoids a second parallel fetch for the same page.
			if(!instance.isViewShown){
				// A running task is only flagged to stop, not cancelled, and a fresh task replaces
				// it; the old task still finishes its request but returns false.
				if(instance.Task!=null && instance.Task.getStatus() == AsyncTask.Status.RUNNING){
		        	instance.Task.setRunning(false);
		        	instance.Task=null;
		        	instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()),instance.listtweet);
		        	instance.Task.execute();
				}else{
					instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()),instance.listtweet);
		        	instance.Task.execute();
				}
			}
			instance.listtweet.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Load the next page once the end of the list is reached
					if ((totalItemCount - visibleItemCount ) == firstVisibleItem) {
						// Triggers when the last item is visible, e.g. 7 items with 5 visible and
						// the first visible at index 2; more pages are fetched only when no task
						// is running and fewer than three fetches in a row came back empty.
						if(instance.Task!=null){
							if(instance.Task.getStatus() != AsyncTask.Status.RUNNING){
								if(instance.TweetRepeatCounter < 3) {
									instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()),instance.listtweet);
									instance.Task.execute();
								}
							}
						}
					}
				}
			});
			
			return rootView;
		}
		
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			// Runs only once the page view exists; before that, isViewShown stays false so
			// onCreateView starts the download instead.
			if(getView() != null){
				instance.listtweet=(ListView)getView().findViewById(R.id.listtweet);
				instance.TwitterAdapter = new TwitterAdapterNew(getActivity(),R.layout.twitter_activity_item, instance.TwitterObjects,"EEE MMM dd HH:mm:ss ZZ yyyy",instance.mainFragmentActivity);
				// Resets paging and restarts the download each time this page becomes visible,
				// cancelling a task that is still running.
				instance.isViewShown = true;
				instance.TwitterObjects.clear();
				instance.TweetRepeatCounter=0;
				instance.PreTweetListSize=instance.TwitterObjects.size();
				instance.MaxId=null;
				if(instance.Task!=null && instance.Task.getStatus() == AsyncTask.Status.RUNNING){
		        	instance.Task.setRunning(false);
		        	instance.Task.cancel(true);
		        	instance.Task=null;
		        	instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()),instance.listtweet);
		        	instance.Task.execute();
		        	
				}else{
					instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()),instance.listtweet);
		        	instance.Task.execute();
				}
			}
			else
				instance.isViewShown = false;
		}
	}
	
	/**
	 * Builds one TwitterTabsFragment per tab term inside the child fragment manager, using each
	 * term as the page title.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(
				Fragment fragment) {
			super(fragment.getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return new TwitterTabsFragment(position, TwitterTabActivity.this);
		}

		@Override
		public int getCount() {
			return SearchProfileNameHashTags.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return SearchProfileNameHashTags.get(position);
		}
		/**
		 * Returning null means the pager keeps no page state across recreation, so pages are
		 * rebuilt and reload their tweets.
		 */
		@Override
		public Parcelable saveState() 
		{
		    return null;
		}

		}
	    
		/**
		 * Downloads one page of up to seven tweets for a tab term in the background and appends
		 * them to the shared list when done.
		 */
		private class DownloadTweetJson extends AsyncTask<Void,Integer, Boolean>{
			/**
			 * Cleared by setRunning(false) to make doInBackground report failure after its request
			 * finishes.
			 */
			Boolean running=true;
			ArrayList<Tweets> fetched = new ArrayList<Tweets>();
			String tabname=null;
			ListView listtweet=null;
			public DownloadTweetJson(String tab,ListView listtweet) {
				// The term is trimmed so that entries split from comma lists such as "@a, #b"
				// still match the "@" and "#" prefix checks.
				this.tabname=tab.trim();
				this.listtweet=listtweet;
			}
			 public Boolean getRunning() {
		         return running;
		     }
		 
		     public void setRunning(Boolean running) {
		         this.running = running;
		     }
		     @Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Shows the loading indicator from the outer view, which all pages share.
					RelativeLayout shownprogress = (RelativeLayout)twitterTabActivityView.findViewById(R.id.ProgressBarOfListLoad);
					shownprogress.setVisibility(View.VISIBLE);
					
				}
			@Override
			protected Boolean doInBackground(Void... params) {
		
				Long MaxIDValue=null;
				boolean returnval;

				// The loop body runs exactly once; it lets the running flag be checked after the
				// single request.
				for(int i=0;i<1;i++){
				HttpURLConnection request=null;
				BufferedReader rd=null;
				try {
					// This value is overwritten in onPostExecute before it is read there.
					PreBeforeADDTweetListSize=TwitterObjects.size();
					URL twitterApi=null; 
					
					// Terms starting with "@" and any term without a prefix both use the user
					// timeline endpoint; "#" terms use the search endpoint.
					if(tabname.startsWith("@")){
						if(MaxId==null)
							twitterApi = new URL(TwitterBaseUrl+"statuses/user_timeline.json?screen_name=&count=7");
						else{
							if(MaxId!=null)
							{
								MaxIDValue = Long.parseLong(MaxId);
								// max_id is inclusive, so one is subtracted to skip the tweet
								// already shown, e.g. MaxId "1000" requests max_id=999.
								MaxIDValue=MaxIDValue-1;
							}
							twitterApi = new URL(TwitterBaseUrl+"statuses/user_timeline.json?screen_name=&count=7&max_id="+MaxIDValue.toString());
						}
					}else if(tabname.startsWith("#")){
						// The search query is URL-encoded, so "#" is sent as "%23".
						if(MaxId==null)
							twitterApi = new URL(TwitterBaseUrl+"search/tweets.json?q="+URLEncoder.encode(tabname.trim(), "UTF-8")+"&count=7");
						else{
							if(MaxId!=null)
							{
								MaxIDValue = Long.parseLong(MaxId);
								MaxIDValue=MaxIDValue-1;
							}
							twitterApi = new URL(TwitterBaseUrl+"search/tweets.json?q="+URLEncoder.encode(tabname.trim(), "UTF-8")+"&count=7&max_id="+MaxIDValue.toString());
						}
					}else{
						if(MaxId==null)
							twitterApi = new URL(TwitterBaseUrl+"statuses/user_timeline.json?screen_name=&count=7");
						else{
							if(MaxId!=null)
							{
								MaxIDValue = Long.parseLong(MaxId);
								MaxIDValue=MaxIDValue-1;
							}
							twitterApi = new URL(TwitterBaseUrl+"statuses/user_timeline.json?screen_name=&count=7&max_id="+MaxIDValue.toString());
						}
					}
					    // Each request is signed with the consumer key and access token read from
					    // the event settings; the signature goes into the connection's headers
					    // before connecting.
					    OAuthConsumer consumer = new DefaultOAuthConsumer(ConsumerKey, ConsumerSecret);
						consumer.setTokenWithSecret(AccessToken, AccessSecret);

						request = (HttpURLConnection) twitterApi.openConnection();
						consumer.sign(request);
						request.connect();
						// Only 200 or 201 fill the buffer; any other status leaves it empty so
						// nothing is parsed and the task still returns true.
						int responsecode = request.getResponseCode();
						StringBuilder sb = new StringBuilder();
						//if is success we will recive data
						if (responsecode == HttpURLConnection.HTTP_OK || responsecode==HttpURLConnection.HTTP_CREATED)
						{
							rd = new BufferedReader(new InputStreamReader(request.getInputStream()));
							String line;
							while ((line = rd.readLine()) != null)
							{
								sb.append(line);     
							}
						}
						
						// User timeline responses are a JSON array of tweets, while search
						// responses are an object holding them under "statuses".
						if(!TextUtils.isEmpty(sb.toString())){
							if(tabname.startsWith("@")){
								JSONArray jsonarr= new JSONArray(sb.toString());
					            for (int j = 0; j < jsonarr.length(); j++) {
					            	JSONObject json=jsonarr.getJSONObject(j);
					            	JSONObject user=json.getJSONObject("user");
					            	Tweets tweet= new Tweets();
					                tweet.setName(user.getString("name"));
					                tweet.setCreated_date(json.getString("created_at"));
					                tweet.setScreen_name(user.getString("screen_name"));
					                tweet.setContent(json.getString("text"));  
					             	tweet.setId(json.getString("id_str"));
					             	// MaxId ends as the id of the last tweet in the response,
					             	// which becomes the upper bound for the next page.
					             	MaxId=json.getString("id");
					                tweet.setProfileImageUrl(user.getString("profile_image_url"));
					                fetched.add(tweet);
					            }
							}else if(tabname.startsWith("#")){
								JSONObject json= new JSONObject(sb.toString());
					            JSONArray arr=json.getJSONArray("statuses");
					            for (int k = 0; k < arr.length(); k++) {
					            	Tweets tweet= new Tweets();
					                tweet.setCreated_date(arr.getJSONObject(k).getString("created_at"));
					                tweet.setContent(arr.getJSONObject(k).getString("text"));
					             	tweet.setId_str(arr.getJSONObject(k).getString("id_str"));
					             	tweet.setId(arr.getJSONObject(k).getString("id"));
					             	JSONObject user =arr.getJSONObject(k).getJSONObject("user");
					                tweet.setName(user.getString("screen_name"));
					                tweet.setScreen_name(user.getString("screen_name"));
					                MaxId=arr.getJSONObject(k).getString("id");
					                tweet.setProfileImageUrl(user.getString("profile_image_url"));
					                fetched.add(tweet);
					            }
							}else{
								try{
									JSONArray json= new JSONArray(sb.toString());
						            for (int j = 0; j < json.length(); j++) {
						            	Tweets tweet= new Tweets();
						                tweet.setCreated_date(json.getJSONObject(j).getString("created_at"));
						                tweet.setContent(json.getJSONObject(j).getString("text"));
						             	tweet.setId_str(json.getJSONObject(j).getString("id_str"));
						             	tweet.setId(json.getJSONObject(j).getString("id"));
						             	JSONObject user =json.getJSONObject(j).getJSONObject("user");
						                tweet.setName(user.getString("screen_name"));
						                tweet.setScreen_name(user.getString("screen_name"));
						                MaxId=json.getJSONObject(j).getString("id");
						                tweet.setProfileImageUrl(user.getString("profile_image_url"));
						                fetched.add(tweet);
						            }
								}catch (Exception e){
									
								}
							}
				            // Tweets are collected in fetched and only added to TwitterObjects on
				            // the UI thread in onPostExecute.
				            PreTweetListSize=TwitterObjects.size();
						}
		            if (request != null) {
		                request.disconnect();
		            }
		        }catch(Exception e){
		        	// Any network or JSON error ends the task with false; tweets parsed before the
		        	// error remain in fetched and are still appended.
		        	return false;
		        }finally{
		        	if(rd!=null){
		        		try{rd.close();}catch(Exception e){}
		        	}
		        	if(request!=null)
		        		request.disconnect();
		        }
				// Returns false when another caller flagged this task to stop while it was
				// downloading.
				returnval=getRunning();
				if(returnval==false)
					return false;
				}
			
				return true;
			}
			@Override
			protected void onProgressUpdate(Integer... values) {
				
				super.onProgressUpdate(values);
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Records the size before appending so an empty page can be detected below.
				PreBeforeADDTweetListSize=TwitterObjects.size();
				TwitterObjects.addAll(fetched);
				try{
					RelativeLayout shownprogress = (RelativeLayout)twitterTabActivityView.findViewById(R.id.ProgressBarOfListLoad);
					shownprogress.setVisibility(View.GONE);
				}catch(Exception e){}
				if(result){
					// When the list did not grow, e.g. 14 tweets before and after, the empty-fetch
					// counter rises; any growth resets it to 0.
					if(TwitterAdapter.getCount()==TwitterObjects.size()){
						if(PreBeforeADDTweetListSize==TwitterObjects.size())
							TweetRepeatCounter++;
						else
							TweetRepeatCounter=0;
					}
					listtweet.setAdapter(TwitterAdapter);
				}else{
					// On failure the counter is left unchanged, so failed requests alone do not
					// stop scroll loading.
					PreTweetListSize=TwitterObjects.size();
					listtweet.setAdapter(TwitterAdapter);
					}
				}
		}
		
		
/**
 * Returns true as soon as any network interface reports CONNECTED, and false when the connectivity
 * service is unavailable.
 */
public boolean isNetworkAvailable() {
    	ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (cm == null) { 
    		return false; 
    	} else { 
    		NetworkInfo[] info = cm.getAllNetworkInfo(); 
    		if (info != null) 
    		for (int i=0;i<info.length;i++) { 
    			if (info[i].getState()==NetworkInfo.State.CONNECTED) 
    			{ 
    				return true; 
    			} 
    		} 
    	} 
		return false;
	}
    
    public OAuthConsumer getSignRequest()
	{
		// Builds an OAuth consumer for Apache HttpClient requests with the same credentials used
		// by the download task.
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey, ConsumerSecret);
		consumer.setTokenWithSecret(AccessToken, AccessSecret);
		return consumer;
	}
    @Override
    public void showMessage(Context context,String message)
	{
		// Shows the message as a long toast centered on screen.
		Toast tst=Toast.makeText(context,message, Toast.LENGTH_LONG);
		tst.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		tst.show();
		
	}
    
   
  
    /**
     * Orders tab terms so that hashtags come before all other terms.
     */
    public class MyHashComparable implements Comparator<String> {
     
         // Returns -1 when only s1 starts with '#', 1 when only s2 does, otherwise 0
         @Override
         public int compare(String s1, String s2) {
             // Each side scores 0 for a "#" prefix and 1 otherwise, so the difference is always
             // -1, 0 or 1.
             int a = 1,b = 1;
             if(s1.startsWith("#")){
            	 a=0;
             }
             if(s2.startsWith("#")){
            	 b=0;
             }

             return a-b;
         }
        
     }

}
