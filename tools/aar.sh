#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes in target/classes, and links the app's resources with theirs through
# Debian's aapt into target/resources.ap_ and the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
res=()
pkgs=()
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    # support-compat is there for graphview's classes only; its attrs clash with androidx core's
    [ "$name" = support-compat ] && continue
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
out=target/generated-sources/r
rm -rf "$out"
mkdir -p "$out"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$out" -F target/resources.ap_
# The app's R is src/main/java/com/application/oxygen/R.java: check that aapt gave the same ids
generated=$out/com/application/oxygen/R.java
fields() { sed -n 's/.*public static \(final \)\{0,1\}class \([a-z]*\).*/class \2/p; s/.*public static \(final \)\{0,1\}int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-f]*\);.*/\2 \3/p' "$1" |
    awk '/^class /{c=$2; next} {print c "." $1, $2}' | sort; }
bad=$(join <(fields src/main/java/com/application/oxygen/R.java) <(fields "$generated") | awk '$2 != $3')
if [ -n "$bad" ]; then
    echo "resource ids differ from R.java:" >&2
    echo "$bad" >&2
    exit 1
fi
rm "$generated"
