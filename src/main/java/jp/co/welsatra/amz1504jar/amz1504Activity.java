/*
 * Keeps the most recent "zombiegoldrush" URL the activity received and exposes its query
 * parameters to callers that reach the activity through GetInstance. onNewIntent swaps in the
 * incoming intent, and onResume then reads its data URI and stores it, clearing the expired flag.
 * The read methods report nothing once deleteURLSchemeData marks the stored URI expired.
 */
package jp.co.welsatra.amz1504jar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerNativeActivity;

public class amz1504Activity extends UnityPlayerNativeActivity
{
	/**
	 * Set in onCreate, so GetInstance returns null before the first onCreate.
	 */
	static amz1504Activity _inst = null;

	// ＩＮＡＰＰ
    final int CONST_BILLING_REQUEST_CODE = 12345;
    
	// ＵＲＬスキーム
	private		Uri			_scheme;
	/**
	 * Hides _scheme from the read methods without discarding it.
	 */
	private 	boolean		_isExpired;
	
	public amz1504Activity()
	{
		_scheme		= null;
		_isExpired	= false;
	}
	public static amz1504Activity GetInstance()
	{
		return _inst;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
       _inst = this;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// ＵＲＬスキーム
		AnalyzeUrlScheme();
	}
		
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Without this, getIntent keeps returning the launch intent and AnalyzeUrlScheme misses
		// the new URL.
		setIntent(intent);
	}
	
	//URLスキームを取得
	private void AnalyzeUrlScheme()
	{
		Intent intent = getIntent();
		Uri scheme = intent.getData();
		if( scheme != null )
		{
			boolean isNewIntent = false;
			// 対象スキームか
			String appScheme = "zombiegoldrush";
			// URIs with any other scheme leave the stored URI and flag unchanged.
			if( scheme.getScheme().equals( appScheme ) )
			{
				if( _scheme == null )
				{
					isNewIntent = true;
				}
				else
				{
					String oldIntentStr = _scheme.toString();
					String newIntentStr = scheme.toString();
					if( oldIntentStr != newIntentStr )
					{
						isNewIntent = true;
					}
				}
			}
			if( isNewIntent )
			{
				_scheme		= scheme;
				_isExpired	= false;
			}
		}
	}
		
	/** URLスキームを取得しているか .
	* @return boolean 
	*/
	public boolean existURLSchemeData()
	{
		if( _isExpired )
		{
			return false;
		}
		if( _scheme == null )
		{
			return false;
		}
		return true;
	}
			
	/** URLスキームを取得.
	* @param name
	* @return String
	*/
	public String getURLSchemeParam(String name)
	{
		if( _isExpired )
		{
			return null;
		}
		if( _scheme == null )
		{
			return null;
		}
		// Gives the decoded value of the first parameter with that name, or null if it is absent.
		return _scheme.getQueryParameter(name);
	}
			
	/** URLスキームを破棄.
	*/
	public void deleteURLSchemeData()
	{
		_isExpired	= true;
	}
}
