#!/bin/sh
# Stand-in for the product's DTInfo.sh diagnostics script. Called as "DTInfo.sh -f -p DIR", it
# writes one DTInfo-<host>-<date>.tar.gz of this machine's diagnostics (uname -a, /etc/os-release,
# df, mounts and the product's log folder /var/log/DT when there is one) into DIR and exits 0; it
# exits non-zero with a message when it cannot.
dir=""
while [ $# -gt 0 ]; do
	case "$1" in
	-f) shift ;;
	-p) dir="$2"; shift 2 ;;
	*) echo "DTInfo.sh: unknown argument: $1" >&2; exit 2 ;;
	esac
done
if [ -z "$dir" ] || [ ! -d "$dir" ] || [ ! -w "$dir" ]; then
	echo "DTInfo.sh: no writable folder given with -p: $dir" >&2
	exit 1
fi
work=$(mktemp -d) || exit 1
trap 'rm -rf "$work"' EXIT
uname -a > "$work/uname.txt"
cp /etc/os-release "$work/os-release" 2>/dev/null
df -h > "$work/df.txt" 2>&1
cat /proc/mounts > "$work/mounts.txt" 2>/dev/null
if [ -d /var/log/DT ]; then
	cp -r /var/log/DT "$work/logs"
fi
name="DTInfo-$(hostname)-$(date +%Y%m%d-%H%M%S).tar.gz"
if ! tar czf "$dir/$name" -C "$work" .; then
	echo "DTInfo.sh: could not write $dir/$name" >&2
	exit 1
fi
