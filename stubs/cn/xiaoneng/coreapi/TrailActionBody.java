// Stand-in for the customer chat SDK's visitor trail (cn.xiaoneng): a page or order the user saw.
package cn.xiaoneng.coreapi;

public class TrailActionBody {
    public String ttl = "";
    public String url = "";
    public String sellerid = "";
    public String ref = "";
    public String orderid = "";
    public String orderprice = "";
    public int isvip;
    public int userlevel;
    public String ntalkerparam = "";
}
