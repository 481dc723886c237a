/*
 * Holds one newsId string in a lazily created, process-wide instance, so one caller can set it and
 * another can read it.
 */
package net.dravator.d2001.wxapi;

public class WXData {

	private String newsId;
	private static WXData wx;
	
	private WXData(){
		
	}
	
	public static WXData getInstance(){
		if(wx==null){
			wx=new WXData();
		}
		return wx;
	}
	
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
}
