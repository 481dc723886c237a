/*
 * Wraps one TopicNewsDetailData payload on top of BaseDataEntity, with a getter, a setter and a
 * toString that prints only that payload.
 */
package net.dravator.main.entitiy;

public class TopicNewsDetailResult extends BaseDataEntity {
	private TopicNewsDetailData data;

	public TopicNewsDetailData getData() {
		return data;
	}

	public void setData(TopicNewsDetailData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "TopicNewsDetailResult{" +
				"data=" + data +
				'}';
	}
}
