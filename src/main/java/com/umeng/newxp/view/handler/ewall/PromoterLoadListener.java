/*
 * Receives promotion pages from the data service and passes them back to a PromoterLoader. The
 * boolean fixed at construction decides whether onRefreshed or onLoadMore is called. For a
 * non-empty page it also sends an asynchronous report carrying the delivered promoters and the
 * session details read from the loader's data service.
 */
package com.umeng.newxp.view.handler.ewall;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ReportParams;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;
import com.umeng.newxp.view.handler.UMEWallPromoter;

import java.util.ArrayList;
import java.util.List;

class PromoterLoadListener implements XpListenersCenter.ExchangeDataRequestListener {

	final PromoterLoader loader;
	final boolean refresh;

	PromoterLoadListener(PromoterLoader owner, boolean refresh) {
		this.loader = owner;
		this.refresh = refresh;
	}

	@Override
	public void dataReceived(int page, List promoters) {
		// A null or empty list goes to the else branch, which passes null to the loader and sends
		// no report.
		if (promoters != null && promoters.size() > 0) {
			List<UMEWallPromoter> datas = new ArrayList<UMEWallPromoter>();
			for (Object object : promoters) {
				// Only UMEWallPromoter entries are kept. If none match, the loader receives an
				// empty list and the report carries zero promoters.
				if (object instanceof UMEWallPromoter) {
					datas.add((UMEWallPromoter) object);
				}
			}
			if (refresh) {
				this.loader.onRefreshed(page, datas);
			} else {
				this.loader.onLoadMore(page, datas);
			}

			// Timing, layout type, slot and session values are read from the loader's data service
			// at this moment, after the loader callback has run.
			ReportRequest report = new ReportRequest.Builder(
					this.loader.context).setNetType(0).setStaticsKey(
					0).setTimeConsuming(this.loader.dataService.getTimeConsuming())
					.setReportType(5).setLayoutType(this.loader.dataService.layoutType)
					.setPromoters(datas.toArray(new Promoter[0])).setCommonParams(
							ReportParams.collect(this.loader.context,
									this.loader.dataService))
					.setSlotId(this.loader.dataService.slot_id)
					.setSession(this.loader.dataService.sessionId, this.loader.dataService.psid)
					.build();
			new XpReportClient(this.loader.context).sendAsync(report,null);
		} else {
			if (this.refresh) {
				this.loader.onRefreshed(page, null);
			} else {
				this.loader.onLoadMore(page, null);
			}

		}
	}

}
