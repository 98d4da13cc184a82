// Stand-in for Active Directory, not the real thing: an UnboundID in-memory directory on the port, base DN
// (entry_name) and domain of system.properties, loaded from ad-users.ldif. A bind as DOMAIN\account is a bind
// as the entry whose sAMAccountName is account; an entry without pwdLastSet gets the load time.
package stubs;

import com.sf.framework.server.core.context.ApplicationContext;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

import java.net.URI;
import java.util.Properties;

/**
 * start builds the in-memory server, keeps it in the field that processSimpleBindRequest searches,
 * imports the LDIF and fills in pwdLastSet, and only then starts listening, so every bind it
 * intercepts finds the directory already loaded.
 */
public class ActiveDirectoryStub extends InMemoryOperationInterceptor {

    /** Milliseconds from 1601-01-01, where Windows file times start, to 1970-01-01. */
    private static final long FILE_TIME_EPOCH_MILLIS = 11644473600000L;

    private final String base;
    private final String domainPrefix;
    private InMemoryDirectoryServer server;

    private ActiveDirectoryStub(String base, String domain) {
        this.base = base;
        this.domainPrefix = domain + "\\";
    }

    public static InMemoryDirectoryServer start() throws Exception {
        Properties config = ApplicationContext.getContext().getSystemConfig();
        ActiveDirectoryStub stub = new ActiveDirectoryStub(config.getProperty("entry_name"), config.getProperty("domain"));
        InMemoryDirectoryServerConfig serverConfig = new InMemoryDirectoryServerConfig(stub.base);
        // With no schema, any attribute or object class in the LDIF is accepted unchecked, unlike
        // Active Directory, which enforces its schema.
        serverConfig.setSchema(null);
        serverConfig.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                new URI(config.getProperty("ldap_path")).getPort()));
        serverConfig.addInMemoryOperationInterceptor(stub);
        stub.server = new InMemoryDirectoryServer(serverConfig);
        stub.server.importFromLDIF(true, new LDIFReader(ActiveDirectoryStub.class.getResourceAsStream("/ad-users.ldif")));
        String now = String.valueOf((System.currentTimeMillis() + FILE_TIME_EPOCH_MILLIS) * 10000);
        for (SearchResultEntry entry : stub.server.search(stub.base, SearchScope.SUB,
                "(&(sAMAccountName=*)(!(pwdLastSet=*)))").getSearchEntries()) {
            stub.server.modify(entry.getDN(), new Modification(ModificationType.ADD, "pwdLastSet", now));
        }
        stub.server.startListening();
        return stub.server;
    }

    @Override
    public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
        SimpleBindRequest bind = request.getRequest();
        String name = bind.getBindDN();
        if (name.regionMatches(true, 0, domainPrefix, 0, domainPrefix.length())) {
            SearchResultEntry entry = server.searchForEntry(base, SearchScope.SUB,
                    Filter.createEqualityFilter("sAMAccountName", name.substring(domainPrefix.length())));
            String dn = entry == null ? "cn=no such account," + base : entry.getDN();
            request.setRequest(new SimpleBindRequest(dn, bind.getPassword().getValue()));
        }
    }

    public static void main(String[] args) throws Exception {
        InMemoryDirectoryServer server = start();
        System.out.println("Active Directory stand-in listening on port " + server.getListenPort());
        Thread.currentThread().join();
    }
}
