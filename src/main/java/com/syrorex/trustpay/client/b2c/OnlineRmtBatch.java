/*
 * Collects QueryResult objects, either added one at a time or built from every BatchItem element
 * of a document, in document order.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

public class OnlineRmtBatch
{

  private ArrayList iQueryResults;

  public void setQueryResults(ArrayList iQueryResult)
  {
    iQueryResults = iQueryResult;
  }

  public ArrayList getQueryResults()
  {
    return iQueryResults;
  }

  /**
   * Appends to the list held by reference, so it also changes any list passed to setQueryResults;
   * returns this for chaining.
   */
  public OnlineRmtBatch addQueryResult(QueryResult aQueryResult)
  {
    iQueryResults.add(aQueryResult);
    return this;
  }

  public OnlineRmtBatch()
  {
    iQueryResults = new ArrayList();
  }

  public OnlineRmtBatch(XMLDocument aXMLDocument)
  {
    iQueryResults = new ArrayList();
    ArrayList tQueryResults = aXMLDocument.getDocuments("BatchItem");
    for(int i = 0; i < tQueryResults.size(); i++)
      addQueryResult(new QueryResult((XMLDocument) tQueryResults.get(i)));
  }

}
