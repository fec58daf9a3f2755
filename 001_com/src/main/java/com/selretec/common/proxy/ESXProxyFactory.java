package com.selretec.common.proxy;

import com.google.common.collect.Queues;
import com.selretec.vimwrapper.VimLoginFailed;

import java.util.concurrent.BlockingQueue;

import javax.xml.ws.BindingProvider;

import vim25.InvalidLoginFaultMsg;
import vim25.ManagedObjectReference;
import vim25.RuntimeFaultFaultMsg;
import vim25.ServiceContent;
import vim25.VimPortType;

public class ESXProxyFactory implements ProxyFactory {
	private CommAdapter commAdapter;
	/**
	 * Pool of logged-out VimPortType proxies holding at most 10; closeConnection fills it and
	 * getProxy drains it, and a proxy offered while it is full is not kept.
	 */
	private BlockingQueue<Object> queue = Queues.newArrayBlockingQueue(10);

    @Override
	public <T> T getProxy(final Class<T> klass, final ServerCredentials params) {
		final String endpoint = getAbsoluteEndpoint(params.getAddress(), params.getPort());
		T proxy = null;
		if (klass.equals(VimPortType.class)) {
			// poll returns null at once when the pool is empty rather than waiting, which leads to
			// building a new proxy.
			proxy = (T) queue.poll();
			if (proxy == null) {
				// The adapter gets null credentials, so its username-token and basic auth switches
				// must be off for this factory; login happens through the calls below instead.
				proxy = commAdapter.getProxy(klass, endpoint, null);
			} else {
				final BindingProvider bp = (BindingProvider) proxy;
				// A pooled proxy may have served another host, so its endpoint address is reset
				// for this call.
				bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
			}
			final VimPortType vim = (VimPortType) proxy;
			final ManagedObjectReference svcRef = new ManagedObjectReference();
			svcRef.setType("ServiceInstance");
			svcRef.setValue("ServiceInstance");

			// 120000 ms is two minutes, set before the service-content and login calls so they are
			// covered by it.
			commAdapter.setTimeout(vim, 120000L);

			try {
				final ServiceContent serviceContent = vim.retrieveServiceContent(svcRef);
				vim.login(serviceContent.getSessionManager(), params.getFullyQualifiedUserName(), params.getPassword(), "");
			} catch (final InvalidLoginFaultMsg e) {
				throw new VimLoginFailed(e);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			proxy = commAdapter.getProxy(klass, endpoint, null);
		}

		return proxy;
	}

	public String getAbsoluteEndpoint(final String host, final Integer port) {
		final StringBuilder builder = new StringBuilder();
		builder.append("https://");
		builder.append(host);
		if (port != null) {
			builder.append(":");
			builder.append(port);
		}
		builder.append("/sdk");
		return builder.toString();
	}

	public CommAdapter getCommAdapter() {
		return commAdapter;
	}

	public void setCommAdapter(final CommAdapter commAdapter) {
		this.commAdapter = commAdapter;
	}

	/**
	 * Logs out through the session manager and only then offers the proxy to the pool, so a failed
	 * logout keeps it out of the pool; RuntimeFaultFaultMsg becomes VimLoginFailed.
	 */
	public void closeConnection(final VimPortType vim) {
		final ManagedObjectReference svcRef = new ManagedObjectReference();
		svcRef.setType("ServiceInstance");
		svcRef.setValue("ServiceInstance");
		try {
			final ServiceContent serviceContent = vim.retrieveServiceContent(svcRef);
			vim.logout(serviceContent.getSessionManager());
			queue.offer(vim);
		} catch (final RuntimeFaultFaultMsg e) {
			throw new VimLoginFailed(e);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the pool itself, so callers see and change the same queue getProxy uses.
	 */
	public BlockingQueue<Object> getQueue() {
		return queue;
	}
}
